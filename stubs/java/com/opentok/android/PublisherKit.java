/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): PublisherKit, the own stream's source. The capturer runs while published;
 * its frames go nowhere.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    final View view;
    BaseVideoCapturer capturer;
    PublisherListener publisherListener;
    Stream stream;
    private boolean publishVideo = true;

    PublisherKit(Context context, BaseVideoCapturer capturer) {
        this.view = new View(context);
        this.capturer = capturer;
        if (capturer != null) capturer.init();
    }

    void startCapture() {
        if (capturer != null && !capturer.isCaptureStarted()) capturer.startCapture();
    }

    void stopCapture() {
        if (capturer != null && capturer.isCaptureStarted()) capturer.stopCapture();
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    /**
     * Only stored; nothing here reads it, whereas the SDK stops sending video when this is false.
     */
    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        stopCapture();
        if (capturer != null) capturer.destroy();
        capturer = null;
    }
}
