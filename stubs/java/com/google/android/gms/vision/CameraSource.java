package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Play services vision CameraSource, part of a camera and barcode pipeline that
 * needs Google Play services and can't run here. {@link #start(SurfaceHolder)} opens the device
 * camera of the chosen facing (android.hardware.Camera), sets an NV21 preview near 1024x768 at
 * the requested frame rate (continuous focus when asked and offered), shows it on the holder and
 * starts a preview callback. Each preview frame goes to a processing thread that passes it, as a
 * {@link Frame}, to the detector's receiveFrame; a frame that comes while the previous one is
 * still being read replaces the one waiting. {@link #stop()} closes the camera, {@link #release()}
 * also releases the detector.
 *
 * <p>The open camera is held in the only field of type Camera, which ScanMachineFragment reads by
 * reflection to switch the torch.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final String TAG = "CameraSource";
    private static final int WISHED_WIDTH = 1024;
    private static final int WISHED_HEIGHT = 768;
    private static final int BUFFER_COUNT = 4;

    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final float requestedFps;
    private final boolean autoFocus;

    private final Object cameraLock = new Object();
    /** The open camera, null while stopped. */
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private FrameProcessor processor;
    /** The buffers handed to the open camera, which go back to it once read. */
    private final Set<byte[]> ownBuffers = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private CameraSource(Context context, Detector<?> detector, int facing, float requestedFps, boolean autoFocus) {
        this.context = context;
        this.detector = detector;
        this.facing = facing;
        this.requestedFps = requestedFps;
        this.autoFocus = autoFocus;
    }

    /**
     * Opens the camera and starts its preview on the holder, passing frames to the detector. Does
     * nothing when already started. Throws IOException when the camera can't be found, opened or
     * shown, SecurityException without the CAMERA permission.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("CameraSource needs the CAMERA permission");
            }
            Camera opened = openCamera();
            try {
                opened.setPreviewDisplay(holder);
                opened.startPreview();
            } catch (IOException | RuntimeException e) {
                opened.release();
                throw e instanceof IOException ? (IOException) e : new IOException("Could not start the camera preview", e);
            }
            camera = opened;
            processor = new FrameProcessor(opened, previewWidth, previewHeight, rotation);
            processor.begin();
        }
        return this;
    }

    /** Stops the preview and closes the camera; start opens it again. */
    public void stop() {
        FrameProcessor stopping;
        synchronized (cameraLock) {
            stopping = processor;
            processor = null;
        }
        if (stopping != null) {
            // Outside the lock: the processing thread may be in the middle of a frame.
            stopping.end();
        }
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            try {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.setPreviewDisplay(null);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Could not clear the camera preview", e);
            } finally {
                camera.release();
                camera = null;
                ownBuffers.clear();
            }
        }
    }

    /** Stops the camera and releases the detector (and with it its processor). */
    public void release() {
        stop();
        detector.release();
    }

    // ---------------------------------------------------------------- opening the camera

    private Camera openCamera() throws IOException {
        int cameraId = findCameraId();
        if (cameraId < 0) {
            throw new IOException("Could not find requested camera.");
        }
        Camera opened;
        try {
            opened = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open camera " + cameraId, e);
        }
        if (opened == null) {
            throw new IOException("Could not open camera " + cameraId);
        }
        try {
            Camera.Parameters parameters = opened.getParameters();
            choosePreviewSize(parameters);
            chooseFpsRange(parameters);
            parameters.setPreviewFormat(ImageFormat.NV21);
            int angle = cameraAngle(cameraId);
            rotation = angle / 90;
            parameters.setRotation(angle);
            opened.setDisplayOrientation(facing == CAMERA_FACING_FRONT ? (360 - angle) % 360 : angle);
            if (autoFocus) {
                List<String> modes = parameters.getSupportedFocusModes();
                if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
            opened.setParameters(parameters);
            opened.setPreviewCallbackWithBuffer(new PreviewCallback());
            int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                byte[] buffer = new byte[bufferSize];
                ownBuffers.add(buffer);
                opened.addCallbackBuffer(buffer);
            }
        } catch (RuntimeException e) {
            opened.release();
            throw new IOException("Could not set up camera " + cameraId, e);
        }
        return opened;
    }

    private int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            try {
                Camera.getCameraInfo(id, info);
            } catch (RuntimeException e) {
                continue;
            }
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    private void choosePreviewSize(Camera.Parameters parameters) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - WISHED_WIDTH) + Math.abs(size.height - WISHED_HEIGHT);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewWidth = best.width;
            previewHeight = best.height;
        } else {
            Camera.Size current = parameters.getPreviewSize();
            previewWidth = current.width;
            previewHeight = current.height;
        }
    }

    private void chooseFpsRange(Camera.Parameters parameters) {
        int wished = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                int diff = Math.abs(wished - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(wished - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewFpsRange(best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
    }

    /** Clockwise angle from the sensor's image to the display's natural orientation. */
    private int cameraAngle(int cameraId) {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    // ---------------------------------------------------------------- frames

    private class PreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera fromCamera) {
            FrameProcessor current;
            synchronized (cameraLock) {
                current = processor;
            }
            if (current != null) {
                current.offer(data);
            } else if (ownBuffers.contains(data)) {
                fromCamera.addCallbackBuffer(data);
            }
        }
    }

    /** Reads the newest waiting frame on its own thread and hands it to the detector. */
    private class FrameProcessor implements Runnable {
        private final Camera source;
        private final int width;
        private final int height;
        private final int frameRotation;
        private final long startMillis = SystemClock.elapsedRealtime();
        private final Object lock = new Object();
        private final Thread thread = new Thread(this, "CameraSource frames");
        private boolean active = true;
        private byte[] waiting;
        private int nextFrameId;

        FrameProcessor(Camera source, int width, int height, int frameRotation) {
            this.source = source;
            this.width = width;
            this.height = height;
            this.frameRotation = frameRotation;
        }

        void begin() {
            thread.setDaemon(true);
            thread.start();
        }

        void offer(byte[] data) {
            synchronized (lock) {
                if (waiting != null) {
                    giveBack(waiting);
                }
                if (!active) {
                    giveBack(data);
                    waiting = null;
                    return;
                }
                waiting = data;
                lock.notifyAll();
            }
        }

        void end() {
            synchronized (lock) {
                active = false;
                if (waiting != null) {
                    giveBack(waiting);
                    waiting = null;
                }
                lock.notifyAll();
            }
            if (Thread.currentThread() != thread) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                int frameId;
                synchronized (lock) {
                    while (active && waiting == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = waiting;
                    waiting = null;
                    frameId = nextFrameId++;
                }
                try {
                    Frame frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                            .setId(frameId)
                            .setTimestampMillis(SystemClock.elapsedRealtime() - startMillis)
                            .setRotation(frameRotation)
                            .build();
                    detector.receiveFrame(frame);
                } catch (Throwable t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                } finally {
                    giveBack(data);
                }
            }
        }

        private void giveBack(byte[] data) {
            if (ownBuffers.contains(data)) {
                source.addCallbackBuffer(data);
            }
        }
    }

    // ---------------------------------------------------------------- builder

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int facing = CAMERA_FACING_BACK;
        private float fps = 30.0f;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.context = context;
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            this.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            this.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            this.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector, facing, fps, autoFocus);
        }
    }
}
