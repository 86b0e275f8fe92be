package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps OnMapReadyCallback, part of a map renderer that needs Google Play
 * services and can't run here. MapView.getMapAsync hands the view's map to it on the main thread.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
