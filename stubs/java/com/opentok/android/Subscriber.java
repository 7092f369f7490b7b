/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): Subscriber and its Builder, keeping which tracks are wanted.
 */
package com.opentok.android;

import android.content.Context;

public class Subscriber {

    public static class Builder {
        public Builder(Context context, Stream stream) {
        }

        public Subscriber build() {
            return new Subscriber();
        }
    }

    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;

    private Subscriber() {
    }

    /**
     * Only stored; the SDK stops receiving that track when this is false.
     */
    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }
}
