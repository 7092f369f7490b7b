/*
 * Runs logout for the settings screen. It fetches the stored login token, asks the API client to
 * log out, clears local authentication on success, and reports loading and failure to the screen
 * through SettingsViewModelCallBack. Results are posted through a main-looper Handler, so callback
 * methods called from the response handlers run on the main thread.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

public class SettingsViewModel {

    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    BlumApplication application;
    @Inject
    ApiClient apiClient;

    private final Handler handler;

    public SettingsViewModel(SettingsViewModelCallBack callback) {

        this.callback = callback;
        this.handler = new Handler(BlumApplication.getInstance().getMainLooper());

        // Injection comes after the callback and handler are set; the constructor reads no
        // injected field, so this order does not matter here.
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    public interface SettingsViewModelCallBack {
        void showFailure(String message);
        void displayLoading(boolean isLoading);
    }

    private SettingsViewModelCallBack callback;

    public void logout() {

        if (callback != null){
            callback.displayLoading(true);
        }
        // The token is read at call time, so a logout uses whatever login token the repository
        // holds at that moment.
        apiClient.logout(authenticationRepository.getTokenForKey(AuthenticationRepository.LOGIN_TOKEN_TYPE), new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse ret) {
                // Local logout happens directly in the response handler, before the posted UI
                // update.
                authenticationRepository.logout();
                handler.post(() -> {
                    if(callback != null){
                        callback.displayLoading(false);
                    }
                });
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.displayLoading(false);
                        // The failure text is a fixed string resource; the server's error code and
                        // message are not shown.
                        callback.showFailure(application.getString(R.string.logout_failure_message));
                    }
                });
            }
        });
    }
}
