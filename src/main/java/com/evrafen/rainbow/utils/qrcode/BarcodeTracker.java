package com.evrafen.rainbow.utils.qrcode;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Classe utilitaire pour la détection et suivi d'un QRCode
 */
public class BarcodeTracker extends Tracker<Barcode> {

    private final BarcodeTrackerListener _listener;

    public BarcodeTracker(BarcodeTrackerListener listener) {
        _listener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        // Tracker calls onNewItem once per new tracking id, so a barcode that stays in view is
        // reported only once. With a null listener, detections are ignored.
        if (_listener != null) _listener.onBarcodeDetected(item);
    }

    /**
     * Interface utilitaire pour avoir un callback lors de la détection d'un QRCode
     */
    public interface BarcodeTrackerListener {

        void onBarcodeDetected(Barcode barcode);
    }
}
