package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps CameraUpdate, part of a map renderer that needs Google Play
 * services and can't run here. A camera move made by CameraUpdateFactory; nothing is drawn, so it
 * carries nothing.
 */
public final class CameraUpdate {
}
