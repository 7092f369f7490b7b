/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): Publisher and its Builder. A given capturer decides its own size and rate.
 */
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public enum CameraCaptureFrameRate {
        FPS_30
    }

    public enum CameraCaptureResolution {
        MEDIUM
    }

    public static class Builder {
        private final Context context;
        private BaseVideoCapturer capturer;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These builder settings are ignored here. The SDK builder applies them to the publisher.
         */
        public Builder name(String name) {
            return this;
        }

        public Builder frameRate(CameraCaptureFrameRate frameRate) {
            return this;
        }

        public Builder audioTrack(boolean audioTrack) {
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            return this;
        }

        public Builder resolution(CameraCaptureResolution resolution) {
            return this;
        }

        public Builder capturer(BaseVideoCapturer capturer) {
            this.capturer = capturer;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, capturer);
        }
    }

    private Publisher(Context context, BaseVideoCapturer capturer) {
        super(context, capturer);
    }

    public void cycleCamera() {
        if (capturer instanceof BaseVideoCapturer.CaptureSwitch) {
            ((BaseVideoCapturer.CaptureSwitch) capturer).cycleCamera();
        }
    }
}
