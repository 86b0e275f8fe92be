package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps GoogleMap, part of a map renderer that needs Google Play services
 * and can't run here. Keeps the markers, the info-window adapter and the info-window click
 * listener; nothing is drawn, so the camera and the my-location layer have nothing to do.
 *
 * <p>For tests: {@link #getMarkers()} reads the markers, and {@link #click(Marker)} taps one.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** Opens the marker's info window, made by the adapter; a click on it goes to the listener. */
    public View click(Marker marker) {
        View window = infoWindowAdapter.getInfoWindow(marker);
        window.setOnClickListener(v -> onInfoWindowClickListener.onInfoWindowClick(marker));
        return window;
    }
}
