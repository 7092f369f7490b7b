/*
 * Runs one incoming support call screen. The phone rings and vibrates until the call is accepted
 * or declined. On accept it fetches a publisher token, asks the screen for permissions, then
 * connects an OpenTok session, publishes the local camera and microphone, and subscribes to the
 * remote stream for audio only. The flags callAccepted, callDeclined and askingForPermission are
 * shared by every path, and shouldRing derives ringing from the first two. The required order is
 * acceptButtonPressed, the token success, then initializeOpentokConnection from the screen. Web
 * socket events and OpenTok failures end the call through decline or notifyCloseActivity.
 */
package com.lorlerix.livesupport.viewmodel;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.OpentokResponse;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.network.socket.WebSocketActionType;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.opentok.CustomVideoCapturer;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.repository.SupportCaseRepository;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens at once to the OpenTok session, to its own publisher and to web socket events. The
 * screen callback is held through a weak reference, so every use first checks get() for null.
 */
public class CallViewModel implements Session.SessionListener, PublisherKit.PublisherListener, WebSocketInterface.Observer {

    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    ApiClient apiClient;
    @Inject
    BlumApplication blumApplication;
    @Inject
    SupportCaseRepository supportCaseRepository;
    @Inject
    WebSocketInterface webSocketManager;
    @Inject
    ApplicationState applicationState;

    /**
     * Bound to the application's main looper, so closeActivity and showTouch run on the UI thread
     * whatever thread posts them.
     */
    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private Session opentokSession;
    private Subscriber subscriber;
    private Publisher publisher;
    private AudioManager audioManager;
    /**
     * Looked up once in the constructor, where null means the case id was unknown. decline,
     * acceptButtonPressed and sendTouchCoordinates check it before use.
     */
    private SupportCaseEntry supportCaseEntry;
    /**
     * Set only when the token request succeeds. initializeOpentokConnection connects with it, so
     * that method must run after that success.
     */
    private String publisherToken;
    private WeakReference<CallViewModelCallback> callbackWeakReference = new WeakReference<>(null);
    /**
     * True from the token success until the connection starts, so pausing the screen during the
     * permission request does not end the call.
     */
    private boolean askingForPermission = false;
    /**
     * Whether the local camera is published. It starts false, so the publisher is created with
     * video off until toggleVideo flips it.
     */
    private boolean videoActive = false;
    /**
     * callDeclined and callAccepted only ever go from false to true, so ringing can stop but never
     * restart once either is set.
     */
    private boolean callDeclined = false;
    private boolean callAccepted = false;

    /**
     * Injection runs first because supportCaseRepository is read right after it. The callback is
     * stored before notifyCloseActivity can need it. With a known case both flags are still false,
     * so the final call starts ringing.
     */
    public CallViewModel(CallViewModelCallback callback, long requestingSupportCaseId) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        handler = new Handler(BlumApplication.getInstance().getMainLooper());
        supportCaseEntry = supportCaseRepository.getEntryWithId(requestingSupportCaseId);
        callbackWeakReference = new WeakReference<>(callback);
        // An unknown case id closes the screen at once; no observer is added and no ringing
        // starts.
        if (supportCaseEntry == null) {
            notifyCloseActivity();
            return;
        }
        webSocketManager.addObserver(this);
        startOrStopRingToneAndVibration();
    }

    /**
     * The web socket observer added in the constructor is removed here, at finalization.
     */
    @Override
    protected void finalize() throws Throwable {
        webSocketManager.removeObserver(this);
        super.finalize();
    }

    /**
     * CANCEL_CALL is sent and the busy state cleared only on the first call. Later calls still
     * tear down OpenTok, stop ringing and close the screen. For example, callAcceptedOnOtherDevice
     * sets callDeclined first, so its decline sends nothing but still closes.
     */
    public void decline() {
        if (callDeclined == false) {
            callDeclined = true;
            applicationState.setBusy(false);
            if (supportCaseEntry != null) {
                webSocketManager.sendAction(WebSocketActionType.CANCEL_CALL, String.valueOf(supportCaseEntry.getIdentifier()), null);
            }
        }
        unsubscribeFromOpenTok();
        // Must come after callDeclined is set, because shouldRing reads it; here this stops and
        // releases the player and the vibrator.
        startOrStopRingToneAndVibration();
        // An unknown case was already closed from the constructor, so the screen is not closed
        // again.
        if (supportCaseEntry == null) return;
        notifyCloseActivity();
    }

    /**
     * Does nothing if no session was ever built, as when the call is declined while ringing.
     * Listeners are removed before unpublishing and disconnecting, so this object stops getting
     * publisher and session events during teardown.
     */
    private void unsubscribeFromOpenTok() {
        if (opentokSession == null) return;
        if (subscriber != null) {
            opentokSession.unsubscribe(subscriber);
            subscriber = null;
        }
        if (publisher != null) {
            publisher.setPublisherListener(null);
            opentokSession.unpublish(publisher);
            publisher.destroy();
            publisher = null;
        }
        opentokSession.setSessionListener(null);
        opentokSession.disconnect();
    }

    /**
     * Leaving the screen ends the call unless it is already declined or a permission request is
     * open.
     */
    public void pause() {
        if (!callDeclined && !askingForPermission) {
            decline();
        }
    }

    /**
     * A second press returns at once. The app is marked busy and ringing stops before the case
     * check, so an unknown case still stops ringing but goes no further.
     */
    public void acceptButtonPressed() {
        Timber.v("acceptButtonPressed");
        if (callAccepted) return;
        callAccepted = true;
        applicationState.setBusy(true);
        startOrStopRingToneAndVibration();
        if (supportCaseEntry == null) return;
        // Voice-call audio focus is taken here and released in notifyCloseActivity.
        audioManager = (AudioManager) blumApplication.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        FireBaseManager.logEvent("call_connecting");
        getSessionTokens();
    }

    /**
     * On success the token is stored and askingForPermission is raised before the screen is asked
     * for permissions, and the screen then calls initializeOpentokConnection. On error the server
     * message is shown and the call declined.
     */
    private void getSessionTokens() {
        apiClient.getSessionTokens(supportCaseEntry.getOpentokSessionId(), new ApiCallback<OpentokResponse>() {
            @Override
            public void success(OpentokResponse response) {
                askingForPermission = true;
                publisherToken = response.getPublisherToken();
                CallViewModelCallback callback = callbackWeakReference.get();
                if (callback != null) {
                    callback.requestPermissions();
                }

            }

            @Override
            public void error(String statusCode, String statusMessage) {
                CallViewModelCallback callback = callbackWeakReference.get();
                if (callback != null) {
                    callback.showMessage(statusMessage);
                }
                decline();
            }
        });
    }

    /**
     * Clears the permission flag and announces ACCEPTED_CALL. It then builds a session from the
     * stored OpenTok key and the case's session id, sets output to handset and connects with the
     * token, and onConnected continues from there. It reads supportCaseEntry and the token without
     * checks, so it needs a known case and a prior token success.
     */
    public void initializeOpentokConnection() {
        Timber.d("initializeOpentokConnection");
        askingForPermission = false;
        sendAcceptCallAction();
        opentokSession = new Session.Builder(blumApplication.getApplicationContext(),
                authenticationRepository.retrieveOpentokCredentials().getKey(),
                supportCaseEntry.getOpentokSessionId()).build();
        AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.Handset);
        opentokSession.setSessionListener(this);
        opentokSession.connect(publisherToken);
    }

    private void startOrStopRingToneAndVibration() {
        startOrStopRingTone();
        startOrStopVibration();
    }

    /**
     * Ringing lasts only while the call is neither accepted nor declined.
     */
    private boolean shouldRing() {
        return !callAccepted && !callDeclined;
    }

    /**
     * Pattern {400, 600} with repeat index 0 waits 400 ms, vibrates 600 ms, and loops from the
     * start until cancel.
     */
    private void startOrStopVibration() {
        if (shouldRing()) {
            vibrator = (Vibrator) blumApplication.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[] { 400, 600 }, 0);
        } else if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * While ringing, plays the bundled ringtone on loop. Once ringing should end, it stops,
     * releases and drops the player, and later calls find it null and do nothing.
     */
    private void startOrStopRingTone() {
        if (shouldRing()) {
            mediaPlayer = MediaPlayer.create(blumApplication.getApplicationContext(), R.raw.ringtone);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } else if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases audio focus only if accept took it, then posts closeActivity to the main thread. It
     * can run several times, for example from decline and then from a stream event.
     */
    private void notifyCloseActivity() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        CallViewModelCallback callback = callbackWeakReference.get();
        if (callback != null) {
            handler.post(callback::closeActivity);
        }
    }

    /**
     * Lets the screen mark its own permission requests so pause does not decline the call
     * meanwhile.
     */
    public void setAskingForPermission(boolean askingForPermission) {
        this.askingForPermission = askingForPermission;
    }

    /**
     * Called only from initializeOpentokConnection and relies on a known case.
     */
    private void sendAcceptCallAction() {
        webSocketManager.sendAction(WebSocketActionType.ACCEPTED_CALL, String.valueOf(supportCaseEntry.getIdentifier()), null);
    }

    /**
     * Any output mode other than handset switches to handset, so the toggle is only between
     * handset and speakerphone.
     */
    public void switchSpeakers() {
        if (AudioDeviceManager.getAudioDevice().getOutputMode() == BaseAudioDevice.OutputMode.Handset) {
            AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone);
        } else {
            AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.Handset);
        }
    }

    /**
     * Used as the publisher name and in the connect log.
     */
    private String getDeviceId() {
        return blumApplication.getStoredDeviceId();
    }

    public boolean isCallDeclined() {
        return callDeclined;
    }

    /**
     * Flips videoActive even before a publisher exists, so the flag then decides what onConnected
     * publishes. With a publisher it starts or stops video, cycles the camera and reports the new
     * state and view. Clearing askingForPermission means a later pause declines again.
     */
    public void toggleVideo() {
        askingForPermission = false;
        videoActive = !videoActive;
        if (publisher != null) {
            publisher.setPublishVideo(videoActive);
            publisher.cycleCamera();
            CallViewModelCallback callback = callbackWeakReference.get();
            if (callback != null) {
                callback.changedVideoState(videoActive, publisher.getView());
            }
        }
    }

    //OPENTOK
    @Override
    public void onConnected(Session session) {
        // A publisher is built on the custom capturer with audio and video tracks at 30 fps and
        // medium resolution, named with the device id. The screen receives its view.
        FireBaseManager.logEvent("call_ongoing");
        Timber.d("Opentok session connected with: " + getDeviceId());
        publisher = new Publisher.Builder(blumApplication.getApplicationContext())
                .name(getDeviceId())
                .frameRate(Publisher.CameraCaptureFrameRate.FPS_30)
                .audioTrack(true).videoTrack(true)
                .resolution(Publisher.CameraCaptureResolution.MEDIUM)
                .capturer(new CustomVideoCapturer(blumApplication))
                .build();

        // Applies any video toggle made before the session connected.
        publisher.setPublishVideo(videoActive);
        publisher.setPublisherListener(this);
        opentokSession.publish(publisher);
        CallViewModelCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.didConnectWithPublisher(publisher.getView());
        }
    }

    /**
     * Only logs and records the end; closing is left to decline and the stream callbacks.
     */
    @Override
    public void onDisconnected(Session session) {
        FireBaseManager.logEvent("call_ended");
        Timber.d("onDisconnected: Disconnected from session:" + session.getSessionId());
    }

    /**
     * A remote stream is used only while the call is accepted and not declined. The screen is told
     * it is connected, and the first such stream gets a subscriber that takes audio but not video.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Timber.d("onStreamReceived: Publisher Stream Received. session: %s, stream: %s," +
                        " callAccepted: %b, callDeclined: %b",
                session.getSessionId(), stream.getStreamId(),
                callAccepted, callDeclined == false);
        if (callAccepted == true && callDeclined == false) {
            CallViewModelCallback callback = callbackWeakReference.get();
            if (callback != null) {
                callback.onConnected();
            }
            // Later streams keep the existing subscriber and are not subscribed.
            if (subscriber == null) {
                subscriber = new Subscriber.Builder(blumApplication.getApplicationContext(), stream).build();
                subscriber.setSubscribeToAudio(true);
                subscriber.setSubscribeToVideo(false);
                opentokSession.subscribe(subscriber);
            }
        }
    }

    /**
     * Closes the screen without decline, so no CANCEL_CALL is sent and OpenTok is not torn down
     * here.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        notifyCloseActivity();
        Timber.d("Session: onStreamDropped");
    }

    /**
     * Any session error ends the call through decline, which also stops ringing if it is still on.
     */
    @Override
    public void onError(Session session, OpentokError opentokError) {
        FireBaseManager.logEvent("call_failed");
        Timber.i("Opentok Session Error: " + opentokError.getMessage());
        decline();
        logOpenTokError(opentokError);
    }

    private void logOpenTokError(OpentokError opentokError) {
        Timber.i(opentokError.getErrorDomain().name() + ": " + opentokError.getMessage());
    }

    /**
     * Once the own stream is published, the call UI switches and output is forced to handset one
     * second later.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        Timber.d("onStreamCreated: Publisher Stream Created. Own stream " + stream.getStreamId());
        changeAudioOutputToHandset(1000);
    }

    /**
     * The Handler is built with no looper argument, so it uses the calling thread's looper and
     * that thread must have one. The null check covers an audio device that is missing when the
     * delay ends.
     */
    private void changeAudioOutputToHandset(int delayMillis) {
        // Updates the call UI and sets the audio output to handset after the given delay
        new Handler().postDelayed(() -> {
                CallViewModelCallback callback = callbackWeakReference.get();
                if (callback != null) {
                    callback.changeCallUI();
                }
                if (AudioDeviceManager.getAudioDevice() == null) {
                    Timber.e("Changing of audio output mode failed");
                    return;
                }
                AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.Handset);
        }, delayMillis);
    }

    /**
     * The own publisher stream ended, so the screen closes without declining.
     */
    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        notifyCloseActivity();
        Timber.d("onStreamDestroyed: Publisher Stream Destroyed. Own stream " + stream.getStreamId());
    }

    /**
     * Publisher errors end the call the same way as session errors.
     */
    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        FireBaseManager.logEvent("call_failed");
        Timber.i("Opentok Publisher Error: " + opentokError.getMessage());
        decline();
        logOpenTokError(opentokError);
    }

    //---- WEBSOCKET ----

    @Override
    public void didConnect() {

    }

    /**
     * Losing the web socket closes the call screen.
     */
    @Override
    public void didDisconnect() {
        notifyCloseActivity();
    }

    /**
     * Not used by this screen; this and the other empty handlers only satisfy the observer
     * interface.
     */
    @Override
    public void incomingCall(String supportCaseIdentifier) {
    }

    /**
     * The caller cancelled, so the screen closes without decline: no CANCEL_CALL goes back and the
     * busy state is left as it is.
     */
    @Override
    public void incomingCallCanceled() {
        FireBaseManager.logEvent("call_cancelled");
        notifyCloseActivity();
    }

    @Override
    public void didReceivedNewMessage(String supportCaseIdentifier) {
    }

    @Override
    public void didCloseSupportCase(String supportCaseIdentifier) {
    }

    @Override
    public void didChangeTypingState(String supportCaseIdentifier, boolean typing) {
    }

    /**
     * Remote pointer positions are drawn on the main thread, tagged OPPONENT_TOUCH_EVENT.
     */
    @Override
    public void pointerReceived(String supportCaseId, float x, float y) {
        CallViewModelCallback callback = callbackWeakReference.get();
        if (callback != null) {
            handler.post(() -> callback.showTouch(x, y, CallViewModelCallback.OPPONENT_TOUCH_EVENT));
        }
    }

    /**
     * callDeclined is set before decline, so decline skips CANCEL_CALL and the busy reset but
     * still stops ringing, tears down and closes.
     */
    @Override
    public void callAcceptedOnOtherDevice() {
        callDeclined = true;
        decline();
    }

    /**
     * Draws the local touch on the main thread with MY_TOUCH_EVENT and sends the same coordinates
     * over the web socket.
     */
    public void onUserDidTouchOnVideoView(float x, float y) {
        CallViewModelCallback callback = callbackWeakReference.get();
        if (callback != null) {
            handler.post(() -> callback.showTouch(x, y, CallViewModelCallback.MY_TOUCH_EVENT));
        }
        sendTouchCoordinates(x, y);
    }

    /**
     * Does nothing for an unknown case.
     */
    private void sendTouchCoordinates(float x, float y) {
        if (supportCaseEntry == null) {
            return;
        }
        webSocketManager.sendPointer(String.valueOf(supportCaseEntry.getIdentifier()), x, y);
    }

    public boolean isCallAccepted() {
        return callAccepted;
    }

    /**
     * Ends the call unless already declined, so an accepted, ongoing call is also cancelled when
     * the screen is destroyed.
     */
    public void destroy() {
        if (callDeclined == false) {
            decline();
        }
    }

    /**
     * Only closeActivity and showTouch are posted through the main-thread handler. The other
     * methods run on whichever thread raised the event.
     */
    public interface CallViewModelCallback extends BaseViewModelCallback {
        void closeActivity();

        void didConnectWithPublisher(View publisherView);

        void requestPermissions();

        void changedVideoState(boolean videoActive, View publisherView);

        void onConnected();

        void showTouch(float x, float y, int event);

        /**
         * The values 2001 and 2002 tell showTouch whether a touch is the user's own or the other
         * side's.
         */
        int MY_TOUCH_EVENT = 2001;

        int OPPONENT_TOUCH_EVENT = MY_TOUCH_EVENT + 1;

        /**
         * Called shortly after the own publisher stream was created, right before the
         * audio output is set to handset. Used to switch up the call actions in ui.
         */
        void changeCallUI();
    }
}
