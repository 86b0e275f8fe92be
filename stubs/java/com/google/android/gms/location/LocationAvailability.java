package com.google.android.gms.location;

/**
 * Stand-in for the Play services LocationAvailability, part of the fused location provider (a
 * device service of Google Play services that can't run here). FusedLocationProviderClient here
 * reports positions only, never their availability, so none is ever made.
 */
public final class LocationAvailability {

    public boolean isLocationAvailable() {
        return true;
    }
}
