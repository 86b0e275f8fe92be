package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps MapView, a map renderer that needs Google Play services and can't
 * run here. A FrameLayout usable in a layout that owns one {@link GoogleMap}: the map exists from
 * {@link #onCreate(Bundle)} to {@link #onDestroy()}, {@link #getMapAsync} hands it over on the
 * main thread, and the view draws a plain tile grid, the markers as pins and, when enabled, the
 * device's last known position. Tapping a pin opens its info window (a child view built by the
 * map's InfoWindowAdapter); clicking the window calls the map's OnInfoWindowClickListener.
 *
 * <p>{@link #getInfoWindowView()} lets tests reach the open info window.
 */
public class MapView extends FrameLayout {

    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pinPath = new Path();
    private final float density;

    private GoogleMap map;
    private boolean destroyed;
    private FrameLayout infoWindowFrame;

    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setClickable(true);
    }

    // ---------------------------------------------------------------- lifecycle the app forwards

    /** Creates the map, restores the camera saved by onSaveInstanceState, and serves waiting callbacks. */
    public void onCreate(Bundle savedInstanceState) {
        if (map != null) {
            return;
        }
        destroyed = false;
        map = new GoogleMap(this);
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_KEY);
            if (camera != null && camera.length == 3) {
                map.restoreCamera(new LatLng(camera[0], camera[1]), (float) camera[2]);
            }
        }
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waitingCallbacks);
        waitingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            deliver(callback);
        }
        invalidate();
    }

    /** The drawing holds no resource bound to the lifecycle, so start, resume, pause and stop change nothing. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null && outState != null) {
            LatLng target = map.getCameraTarget();
            outState.putDoubleArray(STATE_KEY,
                    new double[]{target.latitude, target.longitude, map.getCameraZoom()});
        }
    }

    /** Drops the map: its markers and listeners go, and callbacks not yet served are never called. */
    public void onDestroy() {
        destroyed = true;
        waitingCallbacks.clear();
        if (map != null) {
            map.clear();
            map.setInfoWindowAdapter(null);
            map.setOnInfoWindowClickListener(null);
            map = null;
        }
        invalidate();
    }

    /**
     * Hands the map to the callback on the main thread: after onCreate, on the next turn of the
     * main looper; before it, once onCreate has made the map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (map != null) {
            deliver(callback);
        } else if (!destroyed) {
            waitingCallbacks.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        final GoogleMap target = map;
        mainHandler.post(() -> {
            if (map == target && target != null) {
                callback.onMapReady(target);
            }
        });
    }

    // ---------------------------------------------------------------- getter for tests

    /** The open info window (the view that takes its clicks), or null when none is open. */
    public View getInfoWindowView() {
        return infoWindowFrame != null && infoWindowFrame.getParent() == this ? infoWindowFrame : null;
    }

    // ---------------------------------------------------------------- for GoogleMap

    void onCameraChanged() {
        requestLayout();
        invalidate();
    }

    void showInfoWindowView(View window) {
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        if (infoWindowFrame == null) {
            infoWindowFrame = new FrameLayout(getContext());
            infoWindowFrame.setOnClickListener(v -> {
                if (map != null) {
                    map.dispatchInfoWindowClick();
                }
            });
        }
        infoWindowFrame.removeAllViews();
        infoWindowFrame.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (infoWindowFrame.getParent() != this) {
            addView(infoWindowFrame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    void hideInfoWindowView() {
        if (infoWindowFrame != null) {
            infoWindowFrame.removeAllViews();
            if (infoWindowFrame.getParent() == this) {
                removeView(infoWindowFrame);
            }
        }
        invalidate();
    }

    // ---------------------------------------------------------------- layout, drawing, touch

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.onViewSizeChanged(w, h);
        }
    }

    /** Puts the info window above its marker's pin. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = getInfoWindowView();
        if (window != null && map != null && map.getInfoWindowMarker() != null) {
            float[] point = map.toScreen(map.getInfoWindowMarker().getPosition(), getWidth(), getHeight());
            int w = window.getMeasuredWidth();
            int h = window.getMeasuredHeight();
            int x = Math.round(point[0] - w / 2f);
            int y = Math.round(point[1] - pinHeight() - h);
            window.layout(x, y, x + w, y + h);
        }
    }

    private float pinHeight() {
        return 36 * density;
    }

    private float pinRadius() {
        return 9 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (map == null) {
            canvas.drawColor(Color.rgb(0xE5, 0xE3, 0xDF));
            return;
        }
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        drawGrid(canvas, width, height);
        for (Marker marker : map.markersForDrawing()) {
            float[] point = map.toScreen(marker.getPosition(), width, height);
            drawPin(canvas, point[0], point[1]);
        }
        if (map.isMyLocationShown()) {
            Location location = lastKnownLocation();
            if (location != null) {
                float[] point = map.toScreen(
                        new LatLng(location.getLatitude(), location.getLongitude()), width, height);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(point[0], point[1], 8 * density, paint);
                paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
                canvas.drawCircle(point[0], point[1], 6 * density, paint);
            }
        }
    }

    /** Lines on the tile boundaries of the current zoom, so that moves and zooms show. */
    private void drawGrid(Canvas canvas, int width, int height) {
        float world = map.worldSize();
        int tiles = 1 << (int) Math.floor(map.getCameraZoom());
        float tile = world / tiles;
        float[] origin = map.toScreen(new LatLng(GoogleMap.latitudeOf(0), -180), width, height);
        float startX = origin[0] % tile;
        float startY = origin[1] % tile;
        if (startX < 0) startX += tile;
        if (startY < 0) startY += tile;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, density));
        paint.setColor(Color.rgb(0xDD, 0xD9, 0xD0));
        for (float x = startX; x < width; x += tile) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (float y = startY; y < height; y += tile) {
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    private void drawPin(Canvas canvas, float x, float y) {
        float radius = pinRadius();
        float headY = y - pinHeight() + radius;
        pinPath.reset();
        pinPath.moveTo(x, y);
        pinPath.lineTo(x - radius * 0.8f, headY + radius * 0.5f);
        pinPath.lineTo(x + radius * 0.8f, headY + radius * 0.5f);
        pinPath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
        canvas.drawPath(pinPath, paint);
        canvas.drawCircle(x, headY, radius, paint);
        paint.setColor(Color.rgb(0xA5, 0x0E, 0x0E));
        canvas.drawCircle(x, headY, radius / 3, paint);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** A tap on a pin opens its info window; a tap elsewhere closes the open one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null) {
                        hit.showInfoWindow();
                    } else {
                        map.hideInfoWindow();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.markersForDrawing();
        float reach = pinRadius() * 2;
        // The last added pin is drawn on top, so it is hit first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = map.toScreen(marker.getPosition(), getWidth(), getHeight());
            float headY = point[1] - pinHeight() + pinRadius();
            if (x >= point[0] - reach && x <= point[0] + reach && y >= headY - reach && y <= point[1]) {
                return marker;
            }
        }
        return null;
    }
}
