package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for the Play services LocationResult, part of the fused location provider (a device
 * service of Google Play services that can't run here). The location of one delivery to a
 * LocationCallback.
 */
public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
