/*
 * Requests a password reset email and reports progress to a callback. submit sets the loading flag
 * and asks for a redraw before the request. Both outcomes clear the flag and redraw. On success,
 * the email is saved in preferences and the callback opens the screen for entering a new password.
 * On error, the message is shown instead. cancelRegistration clears the saved email.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

public class ForgotPasswordViewModel {

    public interface ForgotPasswordViewModelCallback extends BaseViewModelCallback {
        void startEnterNewPasswordActivity();
    }

    @Inject ApiClient          apiClient;
    @Inject AuthenticationRepository    authenticationRepository;
    @Inject BlumPreferences    blumPreferences;

    /**
     * Read by the screen through isLoading() after each updateUI call.
     */
    private boolean isLoading = false;

    private ForgotPasswordViewModelCallback callback;

    public ForgotPasswordViewModel(ForgotPasswordViewModelCallback callback) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void submit(final String email) {
        isLoading = true;
        callback.updateUI();

        apiClient.forgotPassword(email, new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse result) {
                isLoading = false;
                callback.updateUI();
                // Saved before the next screen opens, so that screen can read it from preferences.
                blumPreferences.setRegistrationConfirmationUserName(email);
                callback.startEnterNewPasswordActivity();
            }

            @Override
            public void error(String id, String errorMessage) {
                isLoading = false;
                callback.updateUI();
                callback.showMessage(errorMessage);
            }
        });
    }

    public void cancelRegistration() {
        // Resets the value that a successful submit stores.
        blumPreferences.setRegistrationConfirmationUserName(null);
    }
}
