package com.valdatra.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.ExifInterface;
import android.media.Image;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.valdatra.utils.context.ApplicationContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.Date;

/**
 * Static methods helping to work with images.
 */
public class ImageUtils {

    /**
     * Create a bitmap from the given view.
     *
     * @param view                  View to transform, must be measured and laid out in a Parent view
     * @param measureBeforeCreation Whether to measure and layout the given view again before being drawn in the bitmap
     *
     * @return A Bitmap with the given view drawn inside
     */
    public static Bitmap createBitmapFromView(View view, boolean measureBeforeCreation) {

        int width = view.getWidth();
        int height = view.getHeight();

        boolean isNotMeasured = width == 0 || height == 0;

        // Remeasures when asked to, or when either size is 0. Bitmap.createBitmap throws on a zero
        // width or height.
        if(measureBeforeCreation || isNotMeasured) {

            // View must be measured and laid out to be properly drawn in the bitmap
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();

        }

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at the origin with the final size so that draw() fills the bitmap from
        // (0, 0).
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return  bitmap;

    }

    /**
     * Convert the given image into a byte array.
     *
     * @param image The image to convert, must be {@link ImageFormat#YUV_420_888}.
     *
     * @return byte array constructed from the image.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static byte[] imageToByteArray(Image image) {

        Image.Plane[] planes = image.getPlanes();
        int length = 0;

        for (Image.Plane plane : planes) {
            length += plane.getBuffer().capacity();
        }

        byte[] data = new byte[length];

        // Planes are copied back to back in plane order with no separator. Each plane's buffer
        // position is left at its end afterwards.
        int offset = 0;

        for (Image.Plane plane : image.getPlanes()) {

            ByteBuffer buffer = plane.getBuffer();
            int bufferSize = buffer.remaining();
            buffer.get(data, offset, bufferSize);
            offset += bufferSize;
        }

        return data;

    }

    /**
     * Convert the given image to a byte array corresponding to the NV21 YUV format.
     *
     * @param image Image to convert, must be {@link ImageFormat#YUV_420_888}.
     *
     * @return The input image as a byte array in the NV21 YUV format
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static byte[] convertYUV420888ToNV21(Image image) {
        byte[] nv21;
        // Only planes 0 and 2 are read. The output is Y followed by the raw bytes of plane 2, so
        // it is NV21 only when plane 2 already holds interleaved V and U samples.
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer vuBuffer = image.getPlanes()[2].getBuffer();

        int ySize = yBuffer.remaining();
        int vuSize = vuBuffer.remaining();

        nv21 = new byte[ySize + vuSize];

        yBuffer.get(nv21, 0, ySize);
        vuBuffer.get(nv21, ySize, vuSize);

        return nv21;
    }

    /**
     * Crop the given bitmap using the given rectangle, which will be centered.
     *
     * @param bitmapToCrop  Bitmap to crop
     * @param desiredRect   Rectangle to use to crop the bitmap
     *
     * @return A cropped bitmap, or null if the given bitmap was null
     */
    public static Bitmap cropBitmapCenter(Bitmap bitmapToCrop, RectF desiredRect) {

        if(bitmapToCrop != null) {

            RectF src = new RectF(0, 0, bitmapToCrop.getWidth(), bitmapToCrop.getHeight());

            // Offset that centres desiredRect in the bitmap. For a 1000x800 bitmap and a 600x400
            // rect: cx = 500 - 300 = 200 and cy = 400 - 200 = 200, so 600x400 is cut from (200,
            // 200).
            int cx = (int)(src.centerX() - desiredRect.centerX());
            int cy = (int)(src.centerY() - desiredRect.centerY());

            // A rect larger than the bitmap is clamped to the bitmap size, and a negative offset
            // is clamped to 0 below.
            int cropW = (int)Math.min(desiredRect.width(), src.width());
            int cropH = (int)Math.min(desiredRect.height(), src.height());

            return Bitmap.createBitmap(bitmapToCrop, Math.max(cx, 0), Math.max(cy, 0), cropW, cropH);

        } else {
            return null;
        }
    }

    /**
     * Convert the given image in format {@link ImageFormat#YUV_420_888} to a bitmap.
     *
     * There is no direct conversion from YUV420 to Bitmap but there is one from NV21 through JPEG. So this method will
     * convert YUV420 to NV21, then to JPEG, then to Bitmap.
     *
     * @param image             Image to convert, must be in {@link ImageFormat#YUV_420_888} format
     * @param desiredRect       Rectangle used to center crop the generated bitmap
     * @param imageRotation     Rotation of the given image, in degrees
     *
     * @return The image in JPEG format converted into a bitmap
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Bitmap imageYUV420888ToBitmap(Image image, RectF desiredRect, float imageRotation) {
        if(image == null) {
            return null;
        }

        //check format of captured image is YUV_420_888

        if (image.getFormat() == ImageFormat.YUV_420_888) {

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
            ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
            ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();

            // Assumes 4:2:0 subsampling. For 640x480: ySize = 307200 and uvSize = 76800, giving
            // 460800 bytes in total (1.5 bytes per pixel).
            int ySize = imageWidth * imageHeight;
            int uvSize = imageWidth * imageHeight / 4;

            byte[] nv21 = new byte[ySize + uvSize * 2];

            int rowStride = image.getPlanes()[0].getRowStride();

            int pos = 0;

            // With no row padding, the Y plane is one contiguous block of ySize bytes.
            if (rowStride == imageWidth) { // likely
                yBuffer.get(nv21, 0, ySize);
                pos += ySize;
            } else {
                // Copy the Y plane row by row, skipping the row padding
                int yBufferPos = 0;
                // Each row copies imageWidth bytes and then jumps by rowStride. With width 640 and
                // stride 704, 64 padding bytes per row are skipped.
                for (; pos < ySize; pos += imageWidth) {
                    yBuffer.position(yBufferPos);
                    yBuffer.get(nv21, pos, imageWidth);
                    yBufferPos += rowStride;
                }
            }

            rowStride = image.getPlanes()[2].getRowStride();
            int pixelStride = image.getPlanes()[2].getPixelStride();

            boolean vuCopied = false;

            // This fast path applies only when the chroma planes could be one interleaved buffer:
            // pixel stride 2, no row padding, and U[0] equal to V[1].
            if (pixelStride == 2 && rowStride == imageWidth && uBuffer.get(0) == vBuffer.get(1)) {
                // maybe V an U planes overlap as per NV21, which means vBuffer[1] is alias of uBuffer[0]
                byte savePixel = vBuffer.get(1);
                // The bitwise complement always differs from savePixel. So if U[0] changes after
                // V[1] is written, both buffers alias the same memory.
                byte test = (byte)~savePixel;

                try {
                    vBuffer.put(1, test);

                    if (uBuffer.get(0) == test) {
                        vBuffer.put(1, savePixel);
                        // The V buffer already holds the interleaved chroma data, so it is copied
                        // in one block right after the Y bytes.
                        vBuffer.get(nv21, ySize, vBuffer.remaining());
                        vuCopied = true;
                    }

                    // Restores the original byte whether or not the planes alias, so the caller's
                    // image data is left unchanged.
                    vBuffer.put(1, savePixel);

                } catch (ReadOnlyBufferException e) {
                    // The V plane cannot be written to test the overlap, U and V are copied pixel by pixel below
                }

            }

            if (!vuCopied) {
                // unfortunately, the check failed. We must save U and V pixel by pixel

                // other optimizations could check if (pixelStride == 1) or (pixelStride == 2),
                // but performance gain would be less significant

                for (int row = 0; row < imageHeight / 2; row++) {
                    for (int col = 0; col < imageWidth / 2; col++) {
                        // Byte offset of a chroma sample. Each half-resolution pixel is
                        // pixelStride apart, and each row is rowStride apart.
                        int vuPos = col * pixelStride + row * rowStride;
                        nv21[pos++] = vBuffer.get(vuPos);
                        nv21[pos++] = uBuffer.get(vuPos);
                    }
                }
            }

            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG loss to a minimum. The JPEG round trip is the only route from
            // NV21 to a Bitmap used here.
            yuvImage.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, out);
            byte[] imageBytes = out.toByteArray();
            Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            if(imageRotation != 0) {

                Matrix matrix = new Matrix();
                matrix.postRotate(imageRotation);

                // For 90 or 270 degrees, the width and height of the result are swapped. Filtering
                // is on to smooth the resampled pixels.
                Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                return cropBitmapCenter(bitmap, desiredRect);
            } else {
                return cropBitmapCenter(bm, desiredRect);
            }

        } else {
            throw new IllegalArgumentException("The image does not have the expected format");
        }
    }

    /**
     * Create a bitmap from the given vector drawable resource id.
     *
     * @param drawableId Id of the vector drawable to convert to a bitmap
     *
     * @return A bitmap of the given vector drawable
     */
    public static Bitmap getBitmapFromVectorDrawable(@DrawableRes int drawableId) {

        Context applicationContext = ApplicationContextHolder.getInstance().getContext();

        Drawable drawable = ContextCompat.getDrawable(applicationContext, drawableId);

        // Support for vector images pre-lollipop
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
            // Wrap and mutate before Lollipop so that later changes do not affect the drawable's
            // shared constant state.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        // The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size (-1)
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Draw text into a bitmap represented by the given resource id.
     *
     * @param resourceId        Resource id of the bitmap to draw in. Either a drawable resource or a mipmap resource.
     * @param text              Text to add to the bitmap
     * @param positionPercent   Position where the text will be added in the bitmap, represented as a percentage of width/height
     * @param textAppearance    Text appearance of the text to add to the given bitmap
     */
    public static Bitmap drawTextToBitmap(@DrawableRes int resourceId, String text, PointF positionPercent, @StyleRes int textAppearance) {

        Context context = ApplicationContextHolder.getInstance().getContext();
        Resources resources = context.getResources();

        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        Bitmap bitmap;
        if(drawable != null && ImageUtils.isVectorDrawable(drawable)) {
            bitmap = getBitmapFromVectorDrawable(resourceId);
        } else {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
        }

        // Canvas needs a mutable bitmap. Copying to ARGB_8888 gives one whatever the config of the
        // decoded resource.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);

        // The TextView is never shown. It only resolves textAppearance into a Paint with the
        // style's colour, size and typeface.
        TextView tv = new TextView(context);
        tv.setTextAppearance(context, textAppearance);
        tv.getPaint().setTextAlign(Paint.Align.CENTER);
        tv.getPaint().setColor(tv.getCurrentTextColor());
        tv.getPaint().setTextSize(tv.getTextSize());
        tv.getPaint().setTypeface(tv.getTypeface());

        // Text is drawn in a canvas with the given y coordinate being the baseline of the text,
        // while we want the center of the text to be there. So it is vertically centered
        // using a "fudge factor".
        float fudgeFactor = tv.getPaint().getTextSize() / 2;

        // Align CENTER makes x the horizontal centre. The half-size offset moves the baseline
        // down. With bitmap height 200, y = 0.5 and text size 40, the baseline is at 120.
        canvas.drawText(text, bitmap.getWidth() * positionPercent.x, bitmap.getHeight() * positionPercent.y + fudgeFactor, tv.getPaint());

        return bitmap;
    }

    /**
     * Rotate the given bitmap using the given angle in degrees.
     *
     * @param source    Bitmap to rotate
     * @param angle     Angle in degrees
     *
     * @return The rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // For 90 or 270 degrees, the result has width and height swapped.
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    /**
     * Save the given Bitmap as a temporary file in the cache directory of the application.
     *
     * @param bitmap    The bitmap to save
     * @param format    Format of the file to create. @see CompressFormat
     * @param quality   Quality of the compression,from 0 to 100 (0 meaning lowest quality). @see Bitmap#compress(CompressFormat, int, OutputStream)
     *
     * @return A file resulting from the bitmap compression
     *
     * @throws IOException Exception accessing the file system
     */
    public static File saveAsTempFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {

        Date date = new Date();
        File outPutDir = ApplicationContextHolder.getInstance().getContext().getCacheDir();
        // The file name comes from the current millisecond plus the format in lower case. Two
        // calls with the same format in the same millisecond collide.
        File outputFile = new File(outPutDir, date.getTime() + "_temp." + format.toString().toLowerCase());

        // createNewFile returns false when the file exists, so an existing file is never
        // overwritten.
        if(!outputFile.createNewFile()) {
            throw new IOException(outputFile.getPath() + " already exists");
        }

        // Save the image to a file at the created path
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // try-with-resources closes the stream even if compress throws.
            bitmap.compress(format, quality , outputStream);
        }

        return outputFile;
    }

    /**
     * Get the orientation of the image represented by the given file.
     *
     * @param imageFile File targeting the image to query for orientation
     *
     * @return 0, 90, 180 or 270
     *
     * @throws IOException Exception querying the image
     */
    public static int getImageOrientation(File imageFile) throws IOException {

        ExifInterface ei;
        // The File constructor of ExifInterface requires API 29. Older versions take the path
        // string.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ei = new ExifInterface(imageFile);
        } else {
            ei = new ExifInterface(imageFile.getAbsolutePath());
        }

        int imageOrientationExif = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch(imageOrientationExif) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                imageOrientationExif = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                imageOrientationExif = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                imageOrientationExif = 270;
                break;

            // Missing tags, normal orientation, and mirrored or transposed orientations all map to
            // 0.
            default:
                imageOrientationExif = 0;
                break;

        }

        return imageOrientationExif;

    }

    /**
     * Check if the given drawable is a vector drawable.
     *
     * @param drawable Drawable to check
     *
     * @return true if the drawable parameter is a vector drawable, false otherwise
     */
    public static boolean isVectorDrawable(Drawable drawable) {
        // Both the AndroidX compat class and the platform class are checked, since
        // ContextCompat.getDrawable can return either.
        return drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable;
    }

    /**
     * Check if the given drawable is a vector drawable.
     *
     * @param drawableId Drawable id to check, the object from the id will be {@code ContextCompat.getDrawable}
     *
     * @return true if the drawable parameter is a vector drawable, false otherwise
     *
     * @throws Resources.NotFoundException No drawable found for the given resource id
     */
    public static boolean isVectorDrawable(@DrawableRes int drawableId) {

        Context applicationContext = ApplicationContextHolder.getInstance().getContext();

        Drawable drawable = ContextCompat.getDrawable(applicationContext, drawableId);

        if(drawable == null) {
            throw new Resources.NotFoundException();
        }

        return ImageUtils.isVectorDrawable(drawable);
    }

}
