/*
 * Base for list screens backed by network requests. Subclasses supply reloading, items, selection
 * and confirm or abort handling. This class holds the injected API client, the loading and
 * request-sent flags, and null-guarded helpers that forward to BaseViewModelCallback.
 */
package com.lorlerix.livesupport.viewmodel;

import androidx.databinding.BaseObservable;

import com.lorlerix.livesupport.network.api.ApiClient;

import java.util.List;

import javax.inject.Inject;

public abstract class SimpleListNetworkViewModel<E> extends BaseObservable {

    @Inject
    ApiClient apiClient;

    /**
     * Package-private with no setter here; until a subclass or same-package code assigns it, both
     * helpers below do nothing.
     */
    BaseViewModelCallback viewModelCallback;

    protected boolean loading = false;

    protected boolean requestSentOnce = false;

    public boolean isLoading() {
        return this.loading;
    }

    public boolean wasRequestSentOnce() {
        return requestSentOnce;
    }

    protected void callShowErrorMessage(String errorMessage) {
        if (viewModelCallback != null) {
            viewModelCallback.showMessage(errorMessage);
        }
    }

    protected void callSignalUpdate() {
        if (viewModelCallback != null) {
            viewModelCallback.updateUI();
        }
    }

    public abstract void reload();
    public abstract List<E> getItems();
    public abstract void setSelectedItem(E item);
    public abstract int getSelectedItemPosition();
    public abstract void onConfirmButtonPressed();
    public abstract void onOnboardingAborted();
}
