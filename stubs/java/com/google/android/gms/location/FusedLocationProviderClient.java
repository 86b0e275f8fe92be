package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Play services FusedLocationProviderClient, the fused location provider (a
 * device service of Google Play services that can't run here). It hands on to
 * android.location.LocationManager: a request listens to the device's providers that its priority
 * allows (all of them for PRIORITY_HIGH_ACCURACY, the network ones by default) and to the passive
 * provider, and every new position any of them reports reaches the LocationCallback on the
 * request's looper, once, no sooner than the fastest interval after the previous one. Provider
 * changes reach the callback as LocationAvailability.
 */
public class FusedLocationProviderClient {

    private static final String TAG = "FusedLocationStandIn";

    private final Context context;
    private final Map<LocationCallback, Registration> registrations = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    /**
     * Starts updates for the callback, replacing its earlier request. A null looper means the
     * calling thread's. Needs a location permission, as the real client does.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Objects.requireNonNull(request, "request");
        Objects.requireNonNull(callback, "callback");
        checkPermission();
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException(
                        "a null looper needs a calling thread with a Looper");
            }
        }
        LocationManager manager = locationManager();
        removeLocationUpdates(callback);

        Registration registration = new Registration(manager, request, callback, new Handler(looper));
        registrations.put(callback, registration);
        for (String provider : manager.getAllProviders()) {
            if (wanted(provider, request.getPriorityValue())) {
                // Interval 0: the fastest interval is applied here, on the positions' own times.
                manager.requestLocationUpdates(provider, 0L, 0f, registration, looper);
            }
        }
        registration.handler.post(registration::updateAvailability);
    }

    /** Stops the callback's updates; positions already on their way are dropped. */
    public void removeLocationUpdates(LocationCallback callback) {
        Registration registration = registrations.remove(callback);
        if (registration != null) {
            registration.active = false;
            registration.manager.removeUpdates(registration);
        }
    }

    private static boolean wanted(String provider, int priority) {
        if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
            return true;
        }
        if (priority == LocationRequest.PRIORITY_PASSIVE) {
            return false;
        }
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return true;
        }
        return !LocationManager.GPS_PROVIDER.equals(provider);
    }

    private void checkPermission() {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            throw new SecurityException(
                    "Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to request location updates.");
        }
    }

    private LocationManager locationManager() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("no LocationManager on this device");
        }
        return manager;
    }

    /** One callback's listener on every provider it uses; merges what they report. */
    private static final class Registration implements LocationListener {
        final LocationManager manager;
        final LocationRequest request;
        final LocationCallback callback;
        final Handler handler;
        boolean active = true;
        private Location lastDelivered;
        private Boolean lastAvailability;

        Registration(LocationManager manager, LocationRequest request, LocationCallback callback, Handler handler) {
            this.manager = manager;
            this.request = request;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!active || location == null) {
                return;
            }
            if (lastDelivered != null) {
                // A provider's position also comes through the passive provider: deliver it once.
                if (samePosition(location, lastDelivered)) {
                    return;
                }
                long gap = location.getTime() - lastDelivered.getTime();
                if (location.getTime() > 0 && lastDelivered.getTime() > 0
                        && gap >= 0 && gap < request.getFastestIntervalMillis()) {
                    return;
                }
            }
            lastDelivered = new Location(location);
            if (Boolean.FALSE.equals(lastAvailability)) {
                lastAvailability = true;
                callback.onLocationAvailability(new LocationAvailability(true));
                if (!active) return;
            }
            callback.onLocationResult(new LocationResult(Collections.singletonList(new Location(location))));
        }

        @Override
        public void onProviderEnabled(String provider) {
            updateAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            updateAvailability();
        }

        /** Tells the callback when availability changes (and, the first time, what it is). */
        void updateAvailability() {
            if (!active) {
                return;
            }
            boolean available = false;
            try {
                if (manager.isLocationEnabled()) {
                    for (String provider : manager.getProviders(true)) {
                        if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                            available = true;
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "Could not read the providers' state", e);
            }
            if (lastAvailability == null || lastAvailability != available) {
                lastAvailability = available;
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        }

        private static boolean samePosition(Location a, Location b) {
            return Objects.equals(a.getProvider(), b.getProvider())
                    && a.getTime() == b.getTime()
                    && a.getElapsedRealtimeNanos() == b.getElapsedRealtimeNanos()
                    && a.getLatitude() == b.getLatitude()
                    && a.getLongitude() == b.getLongitude();
        }
    }
}
