/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): Stream, a published stream named by a random id.
 */
package com.opentok.android;

import java.util.UUID;

public class Stream {

    private final String streamId = UUID.randomUUID().toString();

    Stream() {
    }

    public String getStreamId() {
        return streamId;
    }
}
