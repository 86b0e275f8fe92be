package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps LatLng, part of a map renderer that needs Google Play services and
 * can't run here. A geographic point in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
