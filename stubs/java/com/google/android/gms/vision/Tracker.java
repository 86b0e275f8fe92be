package com.google.android.gms.vision;

/**
 * Stand-in for the Play services vision Tracker, part of a camera and barcode pipeline that needs
 * Google Play services and can't run here. Follows one item across frames: onNewItem when it
 * appears, onUpdate each frame it is in, onMissing while it is briefly out of view, onDone when it
 * is gone. Every method does nothing unless overridden.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
