/*
 * Drives android.hardware.Camera as a frame source for BaseVideoCapturer. startCapture opens the
 * selected camera and sets the preview size nearest 640x480. It records the real size and frame
 * rate in captureSettings and passes each NV21 buffer, with its rotation, to
 * provideByteArrayFrame. stopCapture releases the camera and texture, and serves destroy,
 * swapCamera and startCapture's own failure path. captureStarted makes repeated starts return
 * early and tells swapCamera whether to reopen.
 */
package com.lorlerix.livesupport.opentok;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.opentok.android.BaseVideoCapturer;

import java.io.IOException;

import timber.log.Timber;

/**
 * Feeds the call publisher with NV21 preview frames of android.hardware.Camera, starting on the
 * front camera if there is one; cycling moves to the next camera. Without a camera nothing is
 * captured.
 */
public class CustomVideoCapturer extends BaseVideoCapturer implements BaseVideoCapturer.CaptureSwitch {

    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    private final Context context;
    private final CaptureSettings captureSettings = new CaptureSettings();
    /**
     * Stays 0, the first camera, when the constructor finds no front-facing one.
     */
    private int cameraIndex;
    private Camera camera;
    private SurfaceTexture previewTexture;
    private boolean captureStarted;

    public CustomVideoCapturer(Context context) {
        this.context = context;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraIndex = i;
                break;
            }
        }
        // These hold only until startCapture overwrites width, height and fps with what the opened
        // camera reports; callers get this same object, so they see the update.
        captureSettings.width = PREFERRED_WIDTH;
        captureSettings.height = PREFERRED_HEIGHT;
        captureSettings.fps = 30;
        captureSettings.format = NV21;
    }

    @Override
    public void init() {
        // The camera is opened when capture starts.
    }

    @Override
    public int startCapture() {
        if (captureStarted) return 0;
        if (Camera.getNumberOfCameras() == 0) return -1;
        try {
            camera = Camera.open(cameraIndex);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestPreviewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            int[] fpsRange = new int[2];
            parameters.getPreviewFpsRange(fpsRange);
            captureSettings.width = size.width;
            captureSettings.height = size.height;
            // The range is in thousandths of frames per second, so a maximum of 30000 becomes 30.
            captureSettings.fps = fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000;

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            final boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Front cameras add the display rotation: orientation 270 with the display at 90 gives
            // (270 + 90) % 360 = 0. Back cameras subtract, adding 360 to stay non-negative:
            // orientation 90 with the display at 180 gives (90 - 180 + 360) % 360 = 270.
            final int rotation = front ? (info.orientation + displayDegrees()) % 360
                    : (info.orientation - displayDegrees() + 360) % 360;
            final int width = size.width;
            final int height = size.height;

            // NV21 uses 12 bits per pixel, so 640x480 needs 640 * 480 * 12 / 8 = 460800 bytes;
            // multiplying before dividing avoids losing a remainder.
            camera.addCallbackBuffer(new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
            // The camera fills only queued buffers and drops frames when none is free, so handing
            // the array back after each frame keeps the single buffer cycling.
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                provideByteArrayFrame(data, NV21, width, height, rotation, front);
                cam.addCallbackBuffer(data);
            });
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
            captureStarted = true;
            return 0;
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Camera %d could not be started", cameraIndex);
            stopCapture();
            return -1;
        }
    }

    private Camera.Size closestPreviewSize(Camera.Parameters parameters) {
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Compares pixel counts, not shapes: among 720x480, 640x480 and 320x240 the 640x480
            // size wins with distance 0. On a tie, the earlier size is kept because the test is
            // strict.
            if (best == null || Math.abs(size.width * size.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)
                    < Math.abs(best.width * best.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    private int displayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public int stopCapture() {
        // Each resource is checked for null, so this works when only some were acquired or when
        // already stopped.
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
        captureStarted = false;
        return 0;
    }

    @Override
    public void destroy() {
        stopCapture();
    }

    @Override
    public boolean isCaptureStarted() {
        return captureStarted;
    }

    @Override
    public CaptureSettings getCaptureSettings() {
        return captureSettings;
    }

    @Override
    public void cycleCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) return;
        // Wraps to the first camera after the last: with two cameras, index 1 moves to 0.
        swapCamera((cameraIndex + 1) % count);
    }

    @Override
    public void swapCamera(int index) {
        // Read before stopCapture clears it, so a running capture resumes on the new camera, while
        // a stopped one stays stopped; startCapture's result is not checked here.
        boolean restart = captureStarted;
        stopCapture();
        cameraIndex = index;
        if (restart) startCapture();
    }
}
