/*
 * BlumApplication registers the shared instance for activity lifecycle callbacks, so
 * onActivityStarted and onActivityStopped count every activity of the app, while the other
 * callbacks stay empty. Observers hear only the moves from 0 to 1 and from 1 to 0. When one
 * activity opens another, the new one starts before the old one stops, so the count goes 1, 2, 1
 * and nobody is notified.
 */
package com.lorlerix.livesupport.application.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.annimon.stream.Stream;
import com.lorlerix.livesupport.util.ObservableObjectWeakObserver;

/**
 * Tracks whether any activity of the app is started: the app becomes visible when the first one
 * starts and hidden when the last one stops. Observers are held weakly.
 */
public class ApplicationState extends ObservableObjectWeakObserver<ApplicationState.Observer>
        implements Application.ActivityLifecycleCallbacks {

    public interface Observer {

        void didBecomeVisible();

        void didBecomeHidden();
    }

    private int startedActivities = 0;
    private boolean busy = false;

    public boolean isVisible() {
        return startedActivities > 0;
    }

    /**
     * Set while a call is running.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void addObserver(Observer observer) {
        addWeakObserver(observer);
    }

    public void removeObserver(Observer observer) {
        removeWeakObserver(observer);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1) {
            notifyVisibility(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with each start. For example, stopping A at 2 gives 1 and stays silent, and
        // stopping B at 1 gives 0 and reports hidden.
        startedActivities--;
        if (startedActivities == 0) {
            notifyVisibility(false);
        }
    }

    private void notifyVisibility(boolean isVisible) {
        // Holds the base class's observers lock for the whole walk, so observers added or removed
        // on other threads wait until every callback has run. An entry whose key is null is
        // skipped.
        synchronized (observers) {
            Stream.of(getObservers()).forEach(observerWeakReferenceEntry -> {
                Observer observer = observerWeakReferenceEntry.getKey();

                if (observer != null) {
                    if (isVisible) {
                        observer.didBecomeVisible();
                    } else {
                        observer.didBecomeHidden();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
