package com.google.android.gms.vision.barcode;

import android.graphics.Point;

/**
 * Stand-in for the Play services vision Barcode, part of a camera and barcode pipeline that needs
 * Google Play services and can't run here. One barcode read in a frame: its format, its value as
 * read and as shown, and the points where it was found (in frame pixels).
 */
public class Barcode {

    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;
    public Point[] cornerPoints;

    public Barcode() {
    }

    public Barcode(int format, String rawValue, String displayValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.cornerPoints = cornerPoints;
    }

    @Override
    public String toString() {
        return "Barcode{format=" + format + ", rawValue=" + rawValue + "}";
    }
}
