package com.google.android.gms.vision;

/**
 * Stand-in for the Play services vision Tracker, part of a camera and barcode pipeline that needs
 * Google Play services and can't run here. Told of the item its FocusingProcessor follows; does
 * nothing unless overridden.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }
}
