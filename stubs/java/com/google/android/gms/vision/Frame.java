package com.google.android.gms.vision;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Play services vision Frame, part of a camera and barcode pipeline that needs
 * Google Play services and can't run here. One camera image (NV21, YV12 or NV16, whose first
 * width x height bytes are the luminance plane) with its size, id, time and rotation.
 */
public class Frame {

    private final Metadata metadata;
    private final ByteBuffer imageData;

    private Frame(Metadata metadata, ByteBuffer imageData) {
        this.metadata = metadata;
        this.imageData = imageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The image bytes; their first width x height bytes are the grey (luminance) values. */
    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    /** Size, id, time and rotation (0 to 3, quarter turns) of a frame. */
    public static class Metadata {
        private int width;
        private int height;
        private int format = -1;
        private int id;
        private long timestampMillis;
        private int rotation;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }

        public int getId() {
            return id;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public static class Builder {
        private final Metadata metadata = new Metadata();
        private ByteBuffer imageData;

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (data == null) {
                throw new IllegalArgumentException("Null image data supplied.");
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid frame size " + width + "x" + height);
            }
            if (data.capacity() < width * height) {
                throw new IllegalArgumentException("Invalid image data size.");
            }
            if (format != ImageFormat.NV21 && format != ImageFormat.YV12 && format != ImageFormat.NV16) {
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
            imageData = data;
            metadata.width = width;
            metadata.height = height;
            metadata.format = format;
            return this;
        }

        public Builder setId(int id) {
            metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            metadata.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setRotation(int rotation) {
            metadata.rotation = ((rotation % 4) + 4) % 4;
            return this;
        }

        public Frame build() {
            if (imageData == null) {
                throw new IllegalStateException("Missing image data.");
            }
            return new Frame(metadata, imageData);
        }
    }
}
