/*
 * Keeps an OkHttp WebSocket to the support server open while the user is logged in and the app is
 * visible, connecting and closing it from application-state and login observers. connectSocket
 * builds an authenticated request carrying the device id set by initialize and the current user
 * id. The listener starts a heartbeat timer on open, decodes incoming JSON events, filters them by
 * sending user and device, and forwards them through a WebSocketObservable. The heartbeat timer
 * doubles as the connected flag, so the open, closing, failure and disconnect paths keep it in
 * step with the connection-change notifications sent to observers.
 */
package com.lorlerix.livesupport.network.socket;

import androidx.core.util.Pair;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.connection.RouteException;

import okio.ByteString;

import timber.log.Timber;

public class WebSocketManager implements WebSocketInterface {

    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    private static final String HTTP_HEADER_DEVICE_ID = "X-BlumLS-DeviceId";
    private static final String HTTP_HEADER_USER_ID = "X-BlumLS-UserId";
    private static final String BEARER_KEY = "Bearer";

    @Inject
    ApplicationState applicationState;
    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    OkHttpClient okHttpClient;
    @Inject
    Gson gson;

    /**
     * Non-null only between onOpen and the next disconnect, close or I/O failure; isConnected
     * reads its presence, so it must be cleared whenever the connection ends.
     */
    private Timer heartbeatTimer;
    /**
     * Holds the most recently created socket; onClosing compares against it so callbacks from a
     * socket that a later connectSocket replaced are ignored.
     */
    private WebSocket socket;
    private String deviceId;
    /**
     * Set from the user data on each connect and cleared on disconnect; while it is null,
     * onMessage counts no event as coming from another user, so pointer and typing events are
     * dropped.
     */
    private Integer userDataIdentifier;
    /**
     * Ties the connection to visibility: connect when the app is shown, disconnect when it is
     * hidden.
     */
    private ApplicationState.Observer applicationStateObserver = new ApplicationState.Observer() {
        @Override
        public void didBecomeVisible() {
            connectSocket();
        }

        @Override
        public void didBecomeHidden() {
            disconnectSocket();
        }
    };

    private WebSocketObservable webSocketObservable  = new WebSocketObservable();
    /**
     * Ties the connection to the session: connect after login, disconnect after logout.
     */
    private AuthenticationRepository.Observer authenticationObserver  = new AuthenticationRepository.Observer() {
        @Override
        public void didLogin() {
            connectSocket();
        }

        @Override
        public void didLogout() {
            disconnectSocket();
        }
    };

    public WebSocketManager() {
        // Fills the @Inject fields; every other method relies on them having been set here.
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    @Override
    public boolean isConnected() {
        return heartbeatTimer != null;
    }

    @Override
    public void initialize(String deviceId) {
        // Must run before connectSocket, sendAction or a heartbeat, which otherwise log an error
        // and do nothing. The observers are registered only after the device id is stored, so any
        // connect they trigger already has it.
        this.deviceId = deviceId;
        applicationState.addObserver(applicationStateObserver);
        authenticationRepository.addObserver(authenticationObserver);
    }

    @Override
    protected void finalize() throws Throwable {
        applicationState.removeObserver(applicationStateObserver);
        authenticationRepository.removeObserver(authenticationObserver);
        super.finalize();
    }

    @Override
    public void connectSocket() {
        Timber.v("Connecting to Websocket...");
        UserData userData = authenticationRepository.retrieveUserData();
        if (deviceId == null) {
            Timber.e("Device Id not initialized");
        } else if (userData != null) {
            // Remembered so onMessage can tell events from this user apart from events sent by
            // others.
            userDataIdentifier = userData.getIdentifier();
            // The Authorization header is BEARER_KEY, a space and the current access token; the
            // user id and device id travel in their own headers.
            Request request = new Request.Builder()
                    .url(BlumApplication.getServerUrl("https://ws.livesupport.example/"))
                    .addHeader(HTTP_HEADER_AUTHORIZATION, BEARER_KEY + " " + authenticationRepository.getTokenForKey(AuthenticationRepository.ACCESS_TOKEN_TYPE))
                    .addHeader(HTTP_HEADER_USER_ID, String.valueOf(userDataIdentifier))
                    .addHeader(HTTP_HEADER_DEVICE_ID, deviceId)
                    .build();

            SocketListener listener = new SocketListener();
            // Connecting is asynchronous: the socket is stored at once, but isConnected stays
            // false until the listener's onOpen starts the heartbeat.
            socket = okHttpClient.newWebSocket(request, listener);
        }
    }

    @Override
    public void disconnectSocket() {
        // Cleared first so that events arriving while the socket closes no longer count as coming
        // from another user.
        userDataIdentifier = null;
        Timber.v("Disconnecting from Websocket...");
        // Read before endHeartbeat nulls the timer; observers are told of a disconnect only if a
        // connection existed, so repeated calls notify at most once.
        boolean wasConnected = isConnected();
        endHeartbeat();
        if (socket != null) {
            // The socket field is kept after closing; when onClosing runs, the timer is already
            // gone and no second notification is sent.
            socket.close(SocketListener.NORMAL_CLOSURE_STATUS, null);
        }
        if (wasConnected) {
            webSocketObservable.notifyConnectionChange(false);
        }
    }

    @Override
    public void addObserver(Observer listener) {
        webSocketObservable.addWeakObserver(listener);
    }

    @Override
    public void removeObserver(Observer listener) {
        webSocketObservable.removeWeakObserver(listener);
    }

    // Private methods

    private void startHeartbeat() {
        // Cancelling any previous timer keeps exactly one heartbeat running if onOpen fires again.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        // The new non-null timer is what makes isConnected return true.
        heartbeatTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        };

        // first heartbeat after 1 s, then every 3 s
        heartbeatTimer.schedule(timerTask, 1000L, 3000L);
    }

    private void sendHeartbeat() {
        // User data is read on every beat, so heartbeats stop going out once it is gone, even
        // while the timer still runs.
        UserData userData = authenticationRepository.retrieveUserData();
        if (deviceId == null) {
            Timber.e("Device Id not initialized");
        } else if (userData != null) {
            // A heartbeat carries only the user id, the device id and the HEARTBEAT type, with no
            // channel or message.
            sendAction(new WebSocketAction(String.valueOf(userData.getIdentifier()), deviceId, WebSocketActionType.HEARTBEAT,null, null));
        }
    }

    private void sendAction(WebSocketAction action) {
        // Each action goes out as one text frame holding the WebSocketAction serialized by Gson.
        String message = gson.toJson(action);
        Timber.v("Sending " + message);
        socket.send(message);
    }

    private void endHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        heartbeatTimer = null;
    }

    @Override
    public void sendAction(WebSocketActionType type, String channel, String message) {
        // Identity is read fresh for each action rather than taken from userDataIdentifier, which
        // disconnectSocket clears.
        UserData userData = authenticationRepository.retrieveUserData();
        if (deviceId == null) {
            Timber.e("Device Id not initialized");
        } else if (userData == null) {
            Timber.e("user data not available");
        } else {
            sendAction(new WebSocketAction(String.valueOf(userData.getIdentifier()), deviceId, type, channel, message));
        }
    }

    @Override
    public void sendPointer(String channel, float x, float y) {
        // Coordinates travel as text in the message field; for example x 0.25 and y 0.5 become
        // "{0.250000, 0.500000}".
        sendAction(WebSocketActionType.POINTER, channel, toPointerPercentString(x,y));
    }

    // Helpers

    private String toPointerPercentString(float x, float y) {
        // Locale.US forces a dot as decimal separator; a locale that writes decimal commas would
        // add commas and break the split in fromPointerPercentString.
        return String.format(Locale.US, "{%f, %f}", x, y);
    }

    private Pair<Float, Float> fromPointerPercentString(String str) {
        // Reverses toPointerPercentString; null, or a string shorter than two characters, cannot
        // hold the surrounding braces.
        if (str == null || str.length() < 2) {
            Timber.e("Too short pointer String");
            return null;
        }
        // Drops the first and last characters without checking them: "{0.250000, 0.500000}"
        // becomes "0.250000, 0.500000", which splits into "0.250000" and " 0.500000" and parses
        // after trimming to 0.25 and 0.5.
        str = str.substring(1, str.length() -1);
        String[] parts = str.split(",");
        if (parts.length < 2) {
            Timber.e("Wrong pointer String");
            return null;
        }
        try {
            float x = Float.parseFloat(parts[0].trim());
            float y = Float.parseFloat(parts[1].trim());
            return new Pair<>(x,y);
        } catch (NullPointerException | NumberFormatException e) {
            Timber.e(e, "Could no parse pointer event");
        }
        // Any parse failure yields null, and onMessage then notifies no pointer event.
        return null;
    }

    // Classes

    private class SocketListener extends WebSocketListener {

        /**
         * 1000 is the WebSocket normal-closure status code, used both when this side closes and
         * when it answers the server's close.
         */
        private static final int NORMAL_CLOSURE_STATUS = 1000;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // The heartbeat starts before the notification, so observers reacting to didConnect
            // already see isConnected as true.
            startHeartbeat();
            webSocketObservable.notifyConnectionChange(true);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Timber.v("Receiving : " + text);
            WebSocketEvent socketEvent = gson.fromJson(text, WebSocketEvent.class);
            // Messages whose event is missing or not recognized as a known type are logged and
            // ignored.
            if (socketEvent.getEvent() == null) {
                Timber.e("Received unknown socket event %s", text);
                return;
            }

            // Ids are compared as strings, and an unknown local id makes the check false. Example:
            // local user 42 and event userId "42" give false, so this user's own echoed pointer
            // and typing events are skipped.
            boolean isIncomingEventFromOtherUser = userDataIdentifier != null && !String.valueOf(userDataIdentifier).equals(socketEvent.getUserId());
            boolean isIncomingEventFromOtherDevice = deviceId != null && !deviceId.equals(socketEvent.getDeviceId());

            switch (socketEvent.getEvent()) {
                // Only an acceptance from another device is reported, so the accepting device is
                // not told that its own call was taken elsewhere.
                case ACCEPTED_CALL:
                    if (isIncomingEventFromOtherDevice) {
                        webSocketObservable.notifyCallAcceptedOnOtherDevice();
                    }
                    break;
                case INCOMING_CALL:
                    // Incoming and canceled calls are forwarded whoever sent them.
                    webSocketObservable.notifyIncomingCall(socketEvent.getChannel());
                    FireBaseManager.logEvent("call_incoming");
                    break;
                case CANCELED_CALL:
                    webSocketObservable.notifyCallCanceled();
                    break;
                case POINTER:
                    if (isIncomingEventFromOtherUser) {
                        Pair<Float, Float> pair = fromPointerPercentString(socketEvent.getMessage());
                        if (pair != null) {
                            webSocketObservable.notifyPointerEventReceived(socketEvent.getChannel(), pair.first, pair.second);
                        }
                    }
                    break;
                case TYPING_BEGAN:
                    if (isIncomingEventFromOtherUser) {
                        webSocketObservable.notifyTypingStateChange(socketEvent.getChannel(), true);
                    }
                    break;
                case TYPING_ENDED:
                    if (isIncomingEventFromOtherUser) {
                        webSocketObservable.notifyTypingStateChange(socketEvent.getChannel(), false);
                    }
                    break;
                case DID_PUBLISH:
                    if (isIncomingEventFromOtherDevice) {
                        webSocketObservable.notifyNewMessage(socketEvent.getChannel());
                    }
                    break;
                case DID_CLOSE:
                    // The analytics event is logged for every close, including those from this
                    // device; observers hear only of closes from other devices.
                    FireBaseManager.logEvent("supportcase_closing");
                    if (isIncomingEventFromOtherDevice) {
                        webSocketObservable.notifyDidCloseSupportCase(socketEvent.getChannel());
                    }
                    break;
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are only logged as hex; events arrive as text frames.
            Timber.v("Receiving bytes : " + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with a normal closure so the close handshake
            // completes. A close the server began while this socket was connected is a lost
            // connection; after disconnectSocket the heartbeat is already gone.
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            Timber.v("Closing : " + code + " / " + reason);
            // The reference comparison skips callbacks from an earlier socket that a later
            // connectSocket replaced.
            if (webSocket == socket && isConnected()) {
                endHeartbeat();
                webSocketObservable.notifyConnectionChange(false);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // I/O errors (SSL, unknown host, end of stream, refused or reset connections among
            // them) and route failures count as a lost connection and notify observers; other
            // failures are logged but leave the heartbeat timer and connected state unchanged.
            if (t instanceof IOException ||
                    t instanceof RouteException) {
                Timber.v(t, "Websocket lost connection");
                endHeartbeat();
                webSocketObservable.notifyConnectionChange(false);
            } else {
                Timber.e(t, "Failure on Websocket");
            }
            // Logged for every failure, whether or not it counted as a lost connection.
            FireBaseManager.logEvent("wss_connection_lost");
        }

    }
}
