package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps LatLngBounds, part of a map renderer that needs Google Play
 * services and can't run here. The rectangle a camera move fits; nothing is drawn, so it keeps
 * nothing of the points its Builder is given.
 */
public final class LatLngBounds {

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
