package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Play services vision BarcodeDetector, whose decoder is part of Google Play
 * services and can't run here. Reads a QR code in a frame's luminance plane with ZXing
 * (PlanarYUVLuminanceSource, HybridBinarizer, QRCodeReader); other formats are not read. A code's
 * tracking id stays the same while the same value is seen again within three frames, so a code
 * that stays in view is one item to the processor.
 */
public class BarcodeDetector extends Detector<Barcode> {

    private static final String TAG = "BarcodeDetector";
    private static final int MAX_GAP_FRAMES = 3;

    private final int formats;
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /** Tracking id and last frame seen, per value. */
    private final Map<String, int[]> tracks = new HashMap<>();
    private int frameCount;
    private int nextId;

    private BarcodeDetector(int formats) {
        this.formats = formats;
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        frameCount++;
        if (formats != Barcode.ALL_FORMATS && (formats & Barcode.QR_CODE) == 0) {
            return found;
        }
        Frame.Metadata metadata = frame.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        byte[] luminance = bytesOf(frame.getGrayscaleImageData());
        if (luminance.length < width * height) {
            Log.w(TAG, "Frame data is shorter than " + width + "x" + height + "; frame skipped");
            return found;
        }
        Result result;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            forgetOldTracks();
            return found;
        } finally {
            reader.reset();
        }
        String value = result.getText();
        found.append(trackingId(value),
                new Barcode(Barcode.QR_CODE, value, value, pointsOf(result.getResultPoints())));
        forgetOldTracks();
        return found;
    }

    private int trackingId(String value) {
        int[] track = tracks.get(value);
        if (track == null) {
            track = new int[]{nextId++, frameCount};
            tracks.put(value, track);
        }
        track[1] = frameCount;
        return track[0];
    }

    private void forgetOldTracks() {
        for (Iterator<int[]> it = tracks.values().iterator(); it.hasNext(); ) {
            if (frameCount - it.next()[1] > MAX_GAP_FRAMES) {
                it.remove();
            }
        }
    }

    private static byte[] bytesOf(ByteBuffer buffer) {
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            return buffer.array();
        }
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }

    private static Point[] pointsOf(ResultPoint[] resultPoints) {
        if (resultPoints == null) {
            return new Point[0];
        }
        Point[] points = new Point[resultPoints.length];
        for (int i = 0; i < resultPoints.length; i++) {
            points[i] = new Point(Math.round(resultPoints[i].getX()), Math.round(resultPoints[i].getY()));
        }
        return points;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("context must not be null");
            }
        }

        /** The formats to read, as Barcode format bits (ALL_FORMATS, 0, for every one). */
        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
