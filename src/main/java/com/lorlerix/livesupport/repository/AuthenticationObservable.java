/*
 * Sends one authentication state to the observers kept by the weak-observer base class. It calls
 * didLogin when logged in and didLogout otherwise. It holds the lock on the base class's observers
 * collection while iterating, and skips entries whose key is null.
 */
package com.lorlerix.livesupport.repository;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.util.ObservableObjectWeakObserver;

class AuthenticationObservable extends ObservableObjectWeakObserver<AuthenticationRepository.Observer> {

    protected void notifyAuthenticationState(boolean isLoggedIn) {
        synchronized (observers) {
            Stream.of(getObservers()).forEach(observerWeakReferenceEntry -> {
                AuthenticationRepository.Observer observer = observerWeakReferenceEntry.getKey();

                if (observer != null) {
                    if (isLoggedIn) {
                        observer.didLogin();
                    } else {
                        observer.didLogout();
                    }
                }
            });
        }
    }
}
