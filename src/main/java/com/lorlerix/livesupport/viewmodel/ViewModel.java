package com.lorlerix.livesupport.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * Base ViewModel class which can signal when underlying data should be redrawn
 * and can also pass error or informational message to view via callback.
 */
public abstract class ViewModel extends BaseObservable {

    /**
     * Public, so it can be replaced directly as well as through setViewModelCallback. While it is
     * null, both signals are dropped without being queued.
     */
    public BaseViewModelCallback viewModelCallback;

    /**
     * Function to call that signals that View should be redrawn.
     */
    protected void callSignalUpdate() {
        if (viewModelCallback != null) {
            viewModelCallback.updateUI();
        }
    }

    /**
     * Function to call that signals that View should show user some informational
     * message.
     *
     * @param message message to show
     */
    protected void callSignalMessage(String message) {
        if (viewModelCallback != null) {
            viewModelCallback.showMessage(message);
        }
    }

    /**
     * Function that allows for specifying active callback which will listen for
     * redraw UI or show some informational message signals.
     *
     * @param viewModelCallback ViewModelCallback instance listening for signals
     *                          from ViewModel.
     */
    public void setViewModelCallback(BaseViewModelCallback viewModelCallback) {
        // Only one callback is active at a time. Passing null stops all further signals.
        this.viewModelCallback = viewModelCallback;
    }
}
