/*
 * Reports websocket connection state to the main screen. It registers itself as an observer of the
 * injected socket interface and turns connect and disconnect events into a status message on the
 * callback. onResume replays the current state by calling those same two handlers directly. The
 * other observer events have empty bodies, so they have no effect here.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

public class MainActivityViewModel implements WebSocketInterface.Observer {
    @Inject
    WebSocketInterface webSocketInterface;

    @Inject
    AuthenticationRepository authenticationRepository;

    private MainViewModelCallback callback;

    public interface MainViewModelCallback {
        void showSocketConnectMessage(String message);
    }

    // region Constructor

    public MainActivityViewModel(MainViewModelCallback callback) {
        // The callback is set first. Injection has to run before addObserver because
        // webSocketInterface is null until then.
        this.callback = callback;
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.webSocketInterface.addObserver(this);
    }

    // endregion

    // region Public Methods


    public void onResume() {
        // Uses the current isConnected value instead of waiting for the next event, so the message
        // matches the state right after resuming.
        if(webSocketInterface.isConnected()) {
            didConnect();
        } else {
            didDisconnect();
        }
    }

    // endregion

    // region WebSocketInterface.Observer

    @Override
    public void didConnect() {
        // Called by the socket interface on connect, and by onResume when the socket is connected.
        this.callback.showSocketConnectMessage("Socket connected.");
    }

    @Override
    public void didDisconnect() {
        this.callback.showSocketConnectMessage("Socket disconnected.");
    }

    @Override
    public void incomingCall(String message) {

    }

    @Override
    public void incomingCallCanceled() {

    }

    @Override
    public void callAcceptedOnOtherDevice() {

    }

    @Override
    public void didReceivedNewMessage(String message) {

    }

    @Override
    public void pointerReceived(String supportcaseId, float x, float y) {

    }

    @Override
    public void didCloseSupportCase(String supportcaseId) {

    }

    @Override
    public void didChangeTypingState(String supportcaseId, boolean isTyping) {

    }

    // endregion
}
