package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps GoogleMap, part of a map renderer that needs Google Play services
 * and can't run here. The map of one MapView: it keeps its markers (with their tags), the camera
 * (a target and a zoom, on a Web Mercator plane of 256 dp at zoom 0), the my-location flag, the
 * info-window adapter and the info-window click listener. MapView draws it.
 *
 * <p>Besides the members the app calls, {@link #getMarkers()}, {@link #getCameraTarget()},
 * {@link #getCameraZoom()} and {@link #isMyLocationEnabled()} let tests read the map's state.
 */
public class GoogleMap {

    /** Builds the view of a marker's info window: the whole window, else only its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    static final float TILE_DP = 256f;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;

    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    /** Bounds still to fit once the view has a size, with their padding. */
    private LatLngBounds pendingBounds;
    private int pendingPadding;

    private final Marker.InfoWindowHost host = new Marker.InfoWindowHost() {
        @Override
        public boolean holds(Marker marker) {
            return markers.contains(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---------------------------------------------------------------- members the app calls

    /** Removes every marker and closes the info window. */
    public void clear() {
        hideInfoWindow();
        markers.clear();
        mapView.invalidate();
    }

    /**
     * Shows the device position on the map. Like the real layer it needs a location permission,
     * and throws SecurityException without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context context = mapView.getContext();
            boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            if (!fine && !coarse) {
                throw new SecurityException(
                        "my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            target = boundsCenter(update.bounds);
            if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                zoom = fitZoom(update.bounds, update.padding, mapView.getWidth(), mapView.getHeight());
                pendingBounds = null;
            } else {
                // No size yet: the zoom is fitted when the view is laid out.
                pendingBounds = update.bounds;
                pendingPadding = update.padding;
            }
        } else {
            target = update.target;
            zoom = clampZoom(update.zoom);
            pendingBounds = null;
        }
        mapView.onCameraChanged();
    }

    // ---------------------------------------------------------------- getters for tests

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---------------------------------------------------------------- for MapView

    List<Marker> markersForDrawing() {
        return markers;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    void onViewSizeChanged(int width, int height) {
        if (pendingBounds != null && width > 0 && height > 0) {
            zoom = fitZoom(pendingBounds, pendingPadding, width, height);
            pendingBounds = null;
            mapView.onCameraChanged();
        }
    }

    void restoreCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = clampZoom(zoom);
    }

    /** Width in pixels of the whole world at the current zoom. */
    float worldSize() {
        return (float) (TILE_DP * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    /** Screen position (pixels in the view) of a point, for a view of the given size. */
    float[] toScreen(LatLng point, int width, int height) {
        double world = worldSize();
        double dx = mercatorX(point.longitude) - mercatorX(target.longitude);
        // The shorter way round the world.
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = mercatorY(point.latitude) - mercatorY(target.latitude);
        return new float[]{(float) (width / 2.0 + dx * world), (float) (height / 2.0 + dy * world)};
    }

    /** Opens the info window of a marker on this map, built by the adapter if there is one. */
    void showInfoWindow(Marker marker) {
        Context context = mapView.getContext();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = bubble(context, contents);
                }
            }
        }
        if (window == null && marker.getTitle() != null) {
            window = bubble(context, defaultContents(context, marker));
        }
        if (window == null) {
            // Without a title or an adapter's view there is no window to show.
            return;
        }
        infoWindowMarker = marker;
        mapView.showInfoWindowView(window);
    }

    void hideInfoWindow() {
        infoWindowMarker = null;
        mapView.hideInfoWindowView();
    }

    void dispatchInfoWindowClick() {
        Marker marker = infoWindowMarker;
        if (marker != null && onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    boolean isMyLocationShown() {
        return myLocationEnabled;
    }

    // ---------------------------------------------------------------- geometry

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return 90.0 - 360.0 * Math.atan(Math.exp((mercatorY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    static double longitudeSpan(LatLngBounds bounds) {
        double span = bounds.northeast.longitude - bounds.southwest.longitude;
        return span < 0 ? span + 360.0 : span;
    }

    static LatLng boundsCenter(LatLngBounds bounds) {
        double lng = bounds.southwest.longitude + longitudeSpan(bounds) / 2.0;
        double y = (mercatorY(bounds.southwest.latitude) + mercatorY(bounds.northeast.latitude)) / 2.0;
        return new LatLng(latitudeOf(y), lng);
    }

    private float fitZoom(LatLngBounds bounds, int padding, int width, int height) {
        double world0 = TILE_DP * mapView.getResources().getDisplayMetrics().density;
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double fractionX = longitudeSpan(bounds) / 360.0;
        double fractionY = Math.abs(mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude));
        double zoomX = fractionX > 0 ? log2(availableWidth / (world0 * fractionX)) : MAX_ZOOM;
        double zoomY = fractionY > 0 ? log2(availableHeight / (world0 * fractionY)) : MAX_ZOOM;
        return clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    // ---------------------------------------------------------------- default info window

    private static View bubble(Context context, View contents) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout frame = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        background.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        frame.setBackground(background);
        int pad = (int) (8 * density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    private static View defaultContents(Context context, Marker marker) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(marker.getTitle());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        column.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(context);
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            column.addView(snippet);
        }
        return column;
    }
}
