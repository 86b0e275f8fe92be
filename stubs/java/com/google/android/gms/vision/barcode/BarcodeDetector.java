package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for the Play services vision BarcodeDetector, whose decoder is part of Google Play
 * services and can't run here. Reads a QR code, whatever formats are asked for, in a frame's grey
 * values with ZXing (PlanarYUVLuminanceSource, HybridBinarizer, QRCodeReader), under tracking id 0.
 */
public class BarcodeDetector extends Detector<Barcode> {

    @Override
    protected SparseArray<Barcode> detect(byte[] frame, int width, int height) {
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            Barcode barcode = new Barcode();
            barcode.displayValue = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)))).getText();
            found.append(0, barcode);
        } catch (ReaderException e) {
            // No QR code in this frame.
        }
        return found;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
