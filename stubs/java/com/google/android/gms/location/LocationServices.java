package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for the Play services LocationServices, the entry point of the fused location provider
 * (a device service of Google Play services that can't run here). Gives a client that hands on to
 * android.location.LocationManager.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
