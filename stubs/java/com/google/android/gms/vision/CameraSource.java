package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the Play services vision CameraSource, part of a camera and barcode pipeline that
 * needs Google Play services and can't run here. {@link #start(SurfaceHolder)} opens the back
 * camera (android.hardware.Camera), the one the app asks for, shows its preview on the holder and
 * hands each preview frame to the detector; {@link #stop()} and {@link #release()} close it.
 *
 * <p>The open camera is held in the only field of type Camera, which ScanMachineFragment reads by
 * reflection to switch the torch.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private final Detector<?> detector;
    /** The open camera, null while stopped. */
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        camera = Camera.open();
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback((data, fromCamera) -> detector.receiveFrame(data, size.width, size.height));
        camera.startPreview();
        return this;
    }

    public void stop() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
