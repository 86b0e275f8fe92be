package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps MarkerOptions, part of a map renderer that needs Google Play
 * services and can't run here. Describes a marker before GoogleMap.addMarker places it: its
 * position, title and snippet.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
