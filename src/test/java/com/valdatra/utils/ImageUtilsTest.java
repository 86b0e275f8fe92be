/*
 * Drives ImageUtils under Robolectric with native graphics so real pixels can be read back: view
 * snapshots, one-colour YUV_420_888 frames turned into bitmaps or byte arrays, centre crops,
 * rotations, text drawn on a resource, and JPEG temp files with their EXIF orientation. setUp
 * hands the application context to ApplicationContextHolder before each test; saveAsTempFile and
 * drawTextToBitmap take no context, yet they write to the app cache directory and decode a
 * resource. yuvImage builds the in-memory frames, and the NV21Jpeg shadow supplies the JPEG
 * compression that YuvImage would otherwise do natively.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.media.Image;
import android.view.View;

import com.valdatra.utils.context.ApplicationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Real pixels need Robolectric's native graphics. Robolectric has no JPEG encoder for YuvImage, so
 * {@link NV21Jpeg} stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, shadows = ImageUtilsTest.NV21Jpeg.class)
public class ImageUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setContext(context);
    }

    @Test
    public void viewSnapshotUsesLayoutSizeOrRemeasures() {
        View view = new View(context);
        view.setBackgroundColor(Color.RED);
        view.setMinimumWidth(40);
        view.setMinimumHeight(20);
        // Bounds of 30x10 are smaller than the 40x20 minimum, so the two snapshot modes give
        // different sizes.
        view.layout(5, 5, 35, 15);

        Bitmap laidOut = ImageUtils.createBitmapFromView(view, false);
        assertEquals(30, laidOut.getWidth());
        assertEquals(10, laidOut.getHeight());
        // (29, 9) is the last pixel of a 30x10 bitmap, so red there shows the background was drawn
        // all the way to the far corner.
        assertEquals(Color.RED, laidOut.getPixel(29, 9));

        Bitmap remeasured = ImageUtils.createBitmapFromView(view, true);
        // 40x20 can only come from the minimum size set above, as the view has no other content to
        // measure.
        assertEquals(40, remeasured.getWidth());
        assertEquals(20, remeasured.getHeight());
        assertEquals(Color.RED, remeasured.getPixel(39, 19));
    }

    @Test
    public void yuvImageBecomesRotatedCroppedBitmapWithItsColour() {
        // Pure red in BT.601: Y 76, U (Cb) 85, V (Cr) 255. Planar (camera stride 1) and the
        // interleaved NV21 layout that most cameras hand out take different copy paths.
        for (boolean interleaved : new boolean[] {false, true}) {
            // 32x16 frame; the 8x8 crop stays 8x8 after a 90-degree turn, and (4, 4) is its
            // middle.
            Image image = yuvImage(32, 16, 76, 85, 255, interleaved);

            Bitmap rotated = ImageUtils.imageYUV420888ToBitmap(image, new RectF(0, 0, 8, 8), 90);
            assertEquals(8, rotated.getWidth());
            assertEquals(8, rotated.getHeight());
            // The frame passes through lossy JPEG, so the colour is tested with margins instead of
            // equality.
            assertRed(rotated.getPixel(4, 4));

            Bitmap upright = ImageUtils.imageYUV420888ToBitmap(
                    yuvImage(32, 16, 76, 85, 255, interleaved), new RectF(0, 0, 8, 8), 0);
            assertEquals(8, upright.getWidth());
            assertRed(upright.getPixel(4, 4));
        }
    }

    @Test
    public void yuvPlanesCopiedAsBytes() {
        // 2x2 frame: four Y bytes of 1, and chroma = 2 * 2 / 4 = 1 byte each for U (2) and V (3).
        Image image = yuvImage(2, 2, 1, 2, 3, false);
        // Y then V: NV21 only when plane 2 is already interleaved.
        assertArrayEquals(new byte[] {1, 1, 1, 1, 3}, ImageUtils.convertYUV420888ToNV21(image));
        image = yuvImage(2, 2, 1, 2, 3, false);
        // Planar Y, U and V come out back to back: four luma bytes, then 2, then 3.
        assertArrayEquals(new byte[] {1, 1, 1, 1, 2, 3}, ImageUtils.imageToByteArray(image));
    }

    @Test
    public void cropKeepsTheCentreAndClampsToTheBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(3, 2, Color.BLACK);

        // Centring 4x2 in 10x6 starts at ((10 - 4) / 2, (6 - 2) / 2) = (3, 2), so the black pixel
        // lands at (0, 0).
        Bitmap crop = ImageUtils.cropBitmapCenter(bitmap, new RectF(0, 0, 4, 2));
        assertEquals(4, crop.getWidth());
        assertEquals(2, crop.getHeight());
        assertEquals(Color.BLACK, crop.getPixel(0, 0));

        // Width 20 exceeds 10 and is cut to 10 with x offset 0, so the black pixel stays at x 3;
        // the row offset is still 2.
        Bitmap tooWide = ImageUtils.cropBitmapCenter(bitmap, new RectF(0, 0, 20, 2));
        assertEquals(10, tooWide.getWidth());
        assertEquals(Color.BLACK, tooWide.getPixel(3, 0));
    }

    @Test
    public void rotationTurnsClockwise() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);

        // A 4x2 bitmap turned 90 degrees becomes 2x4, and a pixel at (x, y) moves to (height - 1 -
        // y, x): (0, 0) goes to (1, 0).
        Bitmap rotated = ImageUtils.rotateBitmap(bitmap, 90);

        assertEquals(2, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        // The top-left corner goes to the top-right.
        assertEquals(Color.BLACK, rotated.getPixel(1, 0));
        assertEquals(Color.WHITE, rotated.getPixel(0, 0));
    }

    @Test
    public void textDrawnAtTheGivenPositionWithTheGivenAppearance() {
        int icon = android.R.drawable.ic_menu_gallery;
        // Decoding the same icon without text gives a reference, so every differing pixel belongs
        // to the drawn text.
        Bitmap plain = BitmapFactory.decodeResource(context.getResources(), icon);

        // TextAppearance.Large is 22sp, 22 px at the default density.
        Bitmap withText = ImageUtils.drawTextToBitmap(icon, "I", new PointF(0.25f, 0.5f),
                android.R.style.TextAppearance_Large);

        assertEquals(plain.getWidth(), withText.getWidth());
        // Bounding box of the changed pixels; maxX stays -1 when nothing changed.
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (int x = 0; x < plain.getWidth(); x++) {
            for (int y = 0; y < plain.getHeight(); y++) {
                if (plain.getPixel(x, y) != withText.getPixel(x, y)) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        assertTrue("no text drawn", maxX >= 0);
        // Centred on 25% of the width; baseline at 50% of the height plus half the text size.
        assertEquals(plain.getWidth() * 0.25f, (minX + maxX + 1) / 2f, 2f);
        // With a 22 px size, half is 11; "I" has no descender, so the bottom of its box lies on
        // the baseline, within 1 px.
        assertEquals(plain.getHeight() * 0.5f + 11, maxY + 1, 1f);
        // A 22 px "I" stands at least 13 px tall, which a much smaller text size would not reach.
        assertTrue("glyph too small for 22 px", maxY - minY + 1 >= 13);
    }

    @Test
    public void tempFileHoldsTheImageAndItsExifOrientationIsRead() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);

        File file = ImageUtils.saveAsTempFile(bitmap, Bitmap.CompressFormat.JPEG, 90);

        assertEquals(context.getCacheDir(), file.getParentFile());
        // The file name ends with "_temp." and the format's extension.
        assertTrue(file.getName().endsWith("_temp.jpeg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        // Decoding back to width 6 proves the file holds a real JPEG of the bitmap.
        assertEquals(6, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        // A freshly written JPEG has no orientation tag, which reads as 0 degrees.
        assertEquals(0, ImageUtils.getImageOrientation(file));

        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // The ROTATE_270 tag is turned into degrees, not returned as the raw EXIF constant.
        assertEquals(270, ImageUtils.getImageOrientation(file));
    }

    private static void assertRed(int pixel) {
        // The pixel in hex is the failure message; the thresholds absorb YUV and JPEG rounding.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60 && Color.green(pixel) < 60);
    }

    /**
     * A YUV_420_888 image of one colour. Planar: three separate planes, pixel stride 1.
     * Interleaved: one VUVU... buffer seen as V (from byte 0) and U (from byte 1), pixel stride 2.
     */
    private static Image yuvImage(int width, int height, int y, int u, int v, boolean interleaved) {
        // 4:2:0 halves both dimensions, so each chroma plane has a quarter of the samples: 32x16
        // gives 128.
        int chroma = width * height / 4;
        ByteBuffer yBuffer = filled(width * height, y);
        ByteBuffer uBuffer, vBuffer;
        int pixelStride;
        if (interleaved) {
            ByteBuffer vu = ByteBuffer.allocate(chroma * 2);
            for (int i = 0; i < chroma; i++) {
                vu.put((byte) v).put((byte) u);
            }
            // The U view is sliced at byte 1 and shares the VU bytes; position is reset to 0
            // afterwards so V still starts at byte 0.
            vu.position(1);
            uBuffer = vu.slice();
            vu.position(0);
            vBuffer = vu;
            // With stride 2 the row stride is width / 2 * 2, e.g. 32 bytes for a 32-wide frame,
            // the same as a width of NV21.
            pixelStride = 2;
        } else {
            uBuffer = filled(chroma, u);
            vBuffer = filled(chroma, v);
            pixelStride = 1;
        }
        Image.Plane[] planes = {
                plane(yBuffer, width, 1),
                plane(uBuffer, width / 2 * pixelStride, pixelStride),
                plane(vBuffer, width / 2 * pixelStride, pixelStride)};
        // Only the members the conversions read return meaningful values; close does nothing as no
        // resource is held.
        return new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return planes; }
            @Override public void close() { }
        };
    }

    private static ByteBuffer filled(int size, int value) {
        byte[] bytes = new byte[size];
        java.util.Arrays.fill(bytes, (byte) value);
        return ByteBuffer.wrap(bytes);
    }

    private static Image.Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /** Whole-image NV21 (Y plane, then V and U interleaved at half resolution) to JPEG, BT.601. */
    @Implements(YuvImage.class)
    public static class NV21Jpeg {
        @Implementation
        protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height,
                int[] offsets, int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
            // NV21 layout: width * height Y bytes, then one V,U pair per 2x2 block, each chroma
            // row width bytes long.
            int[] argb = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int y = yuv[row * width + col] & 0xFF;
                    // Byte index of the V of the pixel's 2x2 block; U follows at vu + 1.
                    int vu = width * height + (row / 2) * width + (col / 2) * 2;
                    int v = (yuv[vu] & 0xFF) - 128;
                    int u = (yuv[vu + 1] & 0xFF) - 128;
                    // Pure red from the tests: Y 76, V 255 - 128 = 127, U 85 - 128 = -43 give R
                    // 254.05, G 0.11, B -0.20, i.e. rgb(254, 0, 0) after clamping.
                    argb[row * width + col] = Color.rgb(clamp(y + 1.402 * v),
                            clamp(y - 0.344 * u - 0.714 * v), clamp(y + 1.772 * u));
                }
            }
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(double value) {
            // Rounds before clamping to 0..255, so -0.20 becomes 0 and 254.05 becomes 254.
            return (int) Math.max(0, Math.min(255, Math.round(value)));
        }
    }
}
