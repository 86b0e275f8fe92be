package com.google.android.gms.location;

/**
 * Stand-in for the Play services LocationAvailability, part of the fused location provider (a
 * device service of Google Play services that can't run here). Whether locations can currently be
 * obtained: here, whether location is on and at least one of the device's providers (other than
 * the passive one) is enabled.
 */
public final class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
