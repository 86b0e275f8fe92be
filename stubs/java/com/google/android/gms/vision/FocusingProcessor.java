package com.google.android.gms.vision;

import android.util.Log;
import android.util.SparseArray;

/**
 * Stand-in for the Play services vision FocusingProcessor, part of a camera and barcode pipeline
 * that needs Google Play services and can't run here. Follows one item at a time with its
 * tracker: when no item is followed, {@link #selectFocus} picks one among a frame's (non-empty)
 * detections and the tracker gets onNewItem then onUpdate; the frames that still hold it give
 * onUpdate; up to three frames in a row without it give onMissing, and the next one onDone, after
 * which a new item can be picked.
 */
public abstract class FocusingProcessor<T> implements Detector.Processor<T> {

    private static final String TAG = "FocusingProcessor";
    private static final int MAX_GAP_FRAMES = 3;

    private final Tracker<T> tracker;
    private boolean focused;
    private int focusId;
    private int missingFrames;

    /** The detector is the one whose detections this processor receives. */
    public FocusingProcessor(Detector<T> detector, Tracker<T> tracker) {
        if (detector == null || tracker == null) {
            throw new NullPointerException("detector and tracker must not be null");
        }
        this.tracker = tracker;
    }

    /** Picks the tracking id to follow among the detections, which are never empty here. */
    public abstract int selectFocus(Detector.Detections<T> detections);

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        if (focused) {
            T item = items.get(focusId);
            if (item != null) {
                missingFrames = 0;
                tracker.onUpdate(detections, item);
                return;
            }
            missingFrames++;
            if (missingFrames <= MAX_GAP_FRAMES) {
                tracker.onMissing(detections);
                return;
            }
            focused = false;
            tracker.onDone();
        }
        if (items.size() == 0) {
            return;
        }
        int id = selectFocus(detections);
        T item = items.get(id);
        if (item == null) {
            Log.w(TAG, "selectFocus chose id " + id + ", which is not among the detections");
            return;
        }
        focused = true;
        focusId = id;
        missingFrames = 0;
        tracker.onNewItem(id, item);
        tracker.onUpdate(detections, item);
    }

    @Override
    public void release() {
        if (focused) {
            focused = false;
            tracker.onDone();
        }
    }
}
