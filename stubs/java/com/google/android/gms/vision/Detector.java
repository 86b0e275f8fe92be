package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for the Play services vision Detector, part of a camera and barcode pipeline that
 * needs Google Play services and can't run here. Finds items of type T in a camera preview frame
 * (NV21, whose first width x height bytes are the grey values) and hands them to its processor.
 */
public abstract class Detector<T> {

    private FocusingProcessor<T> processor;

    /** The items found in the frame, keyed by tracking id. */
    protected abstract SparseArray<T> detect(byte[] frame, int width, int height);

    public boolean isOperational() {
        return true;
    }

    void receiveFrame(byte[] frame, int width, int height) {
        processor.receiveDetections(new Detections<>(detect(frame, width, height)));
    }

    public void setProcessor(FocusingProcessor<T> processor) {
        this.processor = processor;
    }

    /** The items of one frame. */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
