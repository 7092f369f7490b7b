/*
 * Remembers the most recently resumed activity from lifecycle callbacks and reacts to web socket
 * events through it: it opens the no-network screen on disconnect, closes it on connect, and opens
 * the call screen on an incoming call. The constructor injects the dependencies and then registers
 * with the socket. The activity is held through a weak reference so it can still be
 * garbage-collected. Most of the other callbacks do nothing.
 */
package com.lorlerix.livesupport.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlerix.livesupport.application.state.ApplicationState;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.ui.activity.CallActivity;
import com.lorlerix.livesupport.ui.activity.NoNetworkConnectionActivity;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * responsible to open/close NoNetworkConnectionActivity if the webSocket disconnects/connects
 */
class NoNetworkConnectionListener implements Application.ActivityLifecycleCallbacks, WebSocketInterface.Observer {
    /**
     * Replaced on every resume and never cleared, so get() may return null once the activity has
     * been collected.
     */
    private WeakReference<Activity> lastActiveActivity;

    @Inject
    WebSocketInterface webSocketManager;

    @Inject
    ApplicationState applicationState;

    @Inject
    AuthenticationRepository authenticationRepository;

    public NoNetworkConnectionListener() {
        // Injection must run first, because the next line uses the injected socket manager.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        webSocketManager.addObserver(this);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume updates the reference, so after a pause it still points to the paused
        // activity.
        lastActiveActivity =  new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void didReceivedNewMessage(String message) {

    }

    @Override
    public void didDisconnect() {
        // A disconnect while the app is hidden or logged out is ignored.
        if (applicationState.isVisible() && authenticationRepository.isLoggedIn()) {
            // Skipped when the no-network screen is already on top, so repeated disconnects do not
            // stack copies of it.
            if (lastActiveActivity != null && (!(lastActiveActivity.get() instanceof NoNetworkConnectionActivity))) {
                Intent intent = new Intent(lastActiveActivity.get(), NoNetworkConnectionActivity.class);
                lastActiveActivity.get().startActivity(intent);
            }
        }
    }

    /**
     * The socket sends the support case id as text; a non-numeric id is logged and no call screen
     * opens. With no live activity the call screen is started from the application in a new task.
     */
    @Override
    public void incomingCall(String supportCaseId) {
        try{
            // Parsed first, so "42" becomes 42L, while "abc" throws and nothing is started.
            long supportCaseIdLong = Long.parseLong(supportCaseId);
            Context context = lastActiveActivity == null ? null : lastActiveActivity.get();
            Intent intent = new Intent(BlumApplication.getInstance(), CallActivity.class);
            intent.putExtra("SESSION_ID_EXTRA", supportCaseIdLong);
            if (context == null) {
                context = BlumApplication.getInstance();
                // Starting an activity from a non-activity context requires NEW_TASK; Android
                // throws otherwise.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            Timber.e(e, "Did receive wrong support case id from socket");
        }



    }

    @Override
    public void incomingCallCanceled() {

    }

    @Override
    public void didChangeTypingState(String supportCaseId, boolean isTyping) {

    }

    @Override
    public void pointerReceived(String supportCaseId, float x, float y) {

    }

    @Override
    public void didCloseSupportCase(String supportCaseId) {

    }

    @Override
    public void callAcceptedOnOtherDevice() {

    }

    @Override
    public void didConnect() {
        // Finishes the screen only if it is the last resumed activity; the activity below it then
        // resumes and replaces the reference.
        if(lastActiveActivity != null && lastActiveActivity.get() instanceof NoNetworkConnectionActivity){
            lastActiveActivity.get().finish();
        }
    }
}
