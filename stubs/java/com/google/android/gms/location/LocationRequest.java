package com.google.android.gms.location;

/**
 * Stand-in for the Play services LocationRequest, part of the fused location provider (a device
 * service of Google Play services that can't run here). Holds what FusedLocationProviderClient
 * asks of android.location.LocationManager: the priority, the interval and the fastest interval
 * (milliseconds).
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /** The default priority: no satellite positioning. */
    static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    /** Only locations that other requests produce. */
    static final int PRIORITY_PASSIVE = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 60 * 60 * 1000L;
    private long fastestIntervalMillis = 10 * 60 * 1000L;
    private boolean fastestIntervalSet;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** Sets the wished interval between updates; the fastest interval follows it until it is set. */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("interval must not be negative: " + millis);
        }
        this.intervalMillis = millis;
        if (!fastestIntervalSet) {
            fastestIntervalMillis = millis;
        }
        return this;
    }

    /** Sets the shortest interval between two updates delivered to the callback. */
    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("fastest interval must not be negative: " + millis);
        }
        this.fastestIntervalMillis = millis;
        this.fastestIntervalSet = true;
        return this;
    }

    int getPriorityValue() {
        return priority;
    }

    long getFastestIntervalMillis() {
        return fastestIntervalMillis;
    }
}
