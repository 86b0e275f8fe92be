package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Marker, part of a map renderer that needs Google Play services and
 * can't run here. A marker placed on a GoogleMap: the options it was made from, and its tag.
 */
public final class Marker {

    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
