package com.google.android.gms.vision.barcode;

/**
 * Stand-in for the Play services vision Barcode, part of a camera and barcode pipeline that needs
 * Google Play services and can't run here. One barcode read in a frame: its value as shown.
 */
public class Barcode {

    public String displayValue;
}
