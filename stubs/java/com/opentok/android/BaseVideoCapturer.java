/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): BaseVideoCapturer, the contract of a custom camera capturer. Provided frames
 * are not sent anywhere.
 */
package com.opentok.android;

public abstract class BaseVideoCapturer {

    public static final int NV21 = 1;

    public static class CaptureSettings {
        public int width;
        public int height;
        public int fps;
        public int format;
    }

    public interface CaptureSwitch {
        void cycleCamera();

        void swapCamera(int cameraId);
    }

    public abstract void init();

    public abstract int startCapture();

    public abstract int stopCapture();

    public abstract void destroy();

    public abstract boolean isCaptureStarted();

    public abstract CaptureSettings getCaptureSettings();

    protected void provideByteArrayFrame(byte[] data, int format, int width, int height, int rotation, boolean mirrorX) {
    }
}
