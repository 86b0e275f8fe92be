package com.google.android.gms.location;

/**
 * Stand-in for the Play services LocationCallback, part of the fused location provider (a device
 * service of Google Play services that can't run here). Receives the locations that
 * FusedLocationProviderClient passes on; both methods do nothing unless overridden.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
