/*
 * Sends a password change request with the stored access token and reports progress to a callback.
 * changePassword sets the loading flag and asks for a redraw before the request. Both outcomes
 * clear the flag and redraw again. On success, an analytics event is logged and the repository's
 * clearCredentialsRememberTermsOfUse is called. On error, the server message is shown.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

public class ChangePasswordViewModel {

    public interface ChangePasswordViewModelCallback extends BaseViewModelCallback, AlertDialogViewModelCallback {
    }

    @Inject ApiClient apiClient;
    @Inject AuthenticationRepository authenticationRepository;

    /**
     * Read by the screen through isLoading() after each updateUI call.
     */
    private boolean isLoading = false;

    private ChangePasswordViewModelCallback callback;

    public ChangePasswordViewModel(ChangePasswordViewModelCallback callback) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
    }

    public void changePassword(String oldPassword, String newPassword) {
        // A null access token is passed on unchanged.
        final String token = authenticationRepository.getTokenForKey(AuthenticationRepository.ACCESS_TOKEN_TYPE);
        isLoading = true;
        callback.updateUI();

        apiClient.changePassword(token, oldPassword, newPassword, new ApiCallback<LSTOMApiResponse>() {

            @Override
            public void success(LSTOMApiResponse result) {
                FireBaseManager.logEvent("password_change");
                isLoading = false;
                callback.updateUI();
                // Runs after the redraw, so the screen already shows the finished state when the
                // credentials are cleared.
                authenticationRepository.clearCredentialsRememberTermsOfUse();
            }

            @Override
            public void error(String id, String errorMessage) {
                isLoading = false;
                callback.updateUI();
                callback.showMessage(errorMessage);
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

}
