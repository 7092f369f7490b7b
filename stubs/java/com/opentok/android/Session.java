/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): Session. Connecting, publishing and the other side joining happen in this
 * process, reported to the listeners on the main looper; no media is sent.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

    private static final List<Session> connectedSessions = new CopyOnWriteArrayList<>();

    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public static class Builder {
        private final String sessionId;

        /**
         * The API key is ignored and any non-empty token connects, while the service checks the
         * token against the key and session.
         */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    private Session(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The other side of the call publishing into the session: every connected session with this
     * id whose listener is set gets onStreamReceived with a new stream. Callable from any thread.
     */
    public static void remoteParticipantJoins(String sessionId) {
        for (Session session : connectedSessions) {
            if (session.sessionId.equals(sessionId)) {
                Stream stream = new Stream();
                session.handler.post(() -> {
                    if (session.sessionListener != null) session.sessionListener.onStreamReceived(session, stream);
                });
            }
        }
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    /**
     * A missing token is refused with onError, as the service refuses a bad one.
     */
    public void connect(String token) {
        handler.post(() -> {
            if (token == null || token.isEmpty()) {
                if (sessionListener != null) {
                    sessionListener.onError(this, new OpentokError(OpentokError.Domain.SessionErrorDomain, "Invalid token"));
                }
                return;
            }
            connectedSessions.add(this);
            if (sessionListener != null) sessionListener.onConnected(this);
        });
    }

    /** Leaves the session; a listener still set then hears onDisconnected. */
    public void disconnect() {
        connectedSessions.remove(this);
        handler.post(() -> {
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        publisher.startCapture();
        Stream stream = new Stream();
        publisher.stream = stream;
        handler.post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream);
        });
    }

    public void unpublish(PublisherKit publisher) {
        publisher.stopCapture();
        Stream stream = publisher.stream;
        publisher.stream = null;
        if (stream == null) return;
        handler.post(() -> {
            if (publisher.publisherListener != null) publisher.publisherListener.onStreamDestroyed(publisher, stream);
        });
    }

    /**
     * Audio and video of the other side are not carried by this stand-in, so there is nothing to
     * start or stop.
     */
    public void subscribe(Subscriber subscriber) {
    }

    public void unsubscribe(Subscriber subscriber) {
    }

    public String getSessionId() {
        return sessionId;
    }
}
