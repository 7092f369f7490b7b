/*
 * Fans socket events out to WebSocketInterface observers. Each notify method locks the inherited
 * observers object, iterates the entries returned by getObservers, takes each entry's key as the
 * observer, skips null keys, and invokes one callback with the given channel or values. Callbacks
 * run on the calling thread while the lock is held; for WebSocketManager that means its socket
 * listener callbacks or whoever calls disconnectSocket.
 */
package com.lorlerix.livesupport.network.socket;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.util.ObservableObjectWeakObserver;

public class WebSocketObservable extends ObservableObjectWeakObserver<WebSocketInterface.Observer> {

    /**
     * One flag drives two callbacks: true calls didConnect, false calls didDisconnect.
     * WebSocketManager passes true from onOpen, and false from disconnectSocket, onClosing and
     * onFailure.
     */
    protected void notifyConnectionChange(boolean isConnected) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    if (isConnected) {
                        observer.didConnect();
                    } else {
                        observer.didDisconnect();
                    }
                }
            });
        }
    }

    /**
     * WebSocketManager maps TYPING_BEGAN to true and TYPING_ENDED to false.
     */
    protected void notifyTypingStateChange(String channel, boolean isTyping) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.didChangeTypingState(channel, isTyping);
                }
            });
        }
    }

    public void notifyNewMessage(String channel) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.didReceivedNewMessage(channel);
                }
            });
        }
    }

    public void notifyIncomingCall(String channel) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.incomingCall(channel);
                }
            });
        }
    }

    /**
     * No channel is passed, so every observer gets the cancel whatever call it concerns.
     */
    public void notifyCallCanceled() {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.incomingCallCanceled();
                }
            });
        }
    }
    public void notifyCallAcceptedOnOtherDevice() {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.callAcceptedOnOtherDevice();
                }
            });
        }
    }

    /**
     * The coordinates are already parsed from the pointer string, for example 0.25 and 0.5 from
     * "{0.250000, 0.500000}".
     */
    public void notifyPointerEventReceived(String channel, float x, float y) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.pointerReceived(channel, x, y);
                }
            });
        }
    }

    public void notifyDidCloseSupportCase(String channel) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach((entry) -> {
                WebSocketInterface.Observer observer = entry.getKey();
                if (observer != null) {
                    observer.didCloseSupportCase(channel);
                }
            });
        }
    }

}
