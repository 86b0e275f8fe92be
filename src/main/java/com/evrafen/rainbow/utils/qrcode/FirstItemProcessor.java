package com.evrafen.rainbow.utils.qrcode;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.FocusingProcessor;
import com.google.android.gms.vision.Tracker;

/**
 * Classe utilitaire qui permet un focus sur le premier élément détecté
 */
public class FirstItemProcessor extends FocusingProcessor {

    public FirstItemProcessor(Detector detector, Tracker tracker) {
        super(detector, tracker);
    }

    @Override
    public int selectFocus(Detector.Detections detections) {
        // SparseArray keys are kept sorted, so this focuses on the smallest tracking id among the
        // current detections.
        return detections.getDetectedItems().keyAt(0);
    }
}
