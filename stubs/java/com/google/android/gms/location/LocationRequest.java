package com.google.android.gms.location;

/**
 * Stand-in for the Play services LocationRequest, part of the fused location provider (a device
 * service of Google Play services that can't run here). Holds the interval (milliseconds) that
 * FusedLocationProviderClient asks of android.location.LocationManager; the app always asks for
 * high accuracy, and the fastest interval is left to the provider.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long intervalMillis;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
