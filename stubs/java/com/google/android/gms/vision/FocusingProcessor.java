package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for the Play services vision FocusingProcessor, part of a camera and barcode pipeline
 * that needs Google Play services and can't run here. Hands the first item found, the one
 * {@link #selectFocus} picks, to its tracker's onNewItem; once a frame holds none, the next one found is new.
 */
public abstract class FocusingProcessor<T> {

    private final Tracker<T> tracker;
    private boolean focused;

    public FocusingProcessor(Detector<T> detector, Tracker<T> tracker) {
        this.tracker = tracker;
    }

    /** Picks the tracking id to follow among the detections, which are never empty here. */
    public abstract int selectFocus(Detector.Detections<T> detections);

    void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        if (items.size() == 0) {
            focused = false;
        } else if (!focused) {
            focused = true;
            int id = selectFocus(detections);
            tracker.onNewItem(id, items.get(id));
        }
    }
}
