/*
 * Drives the login screen. start logs in with the stored username and password when both exist,
 * and login sends credentials to the API and reports the outcome through the callback. On success
 * the credentials are stored and the incomplete-registration flag is removed. On failure the
 * stored credentials are cleared, and either an activation dialog or the server message is shown.
 * isLoading and getUsername expose state to the UI, and the other queries read preferences,
 * storage and the start-logic handler to decide what comes next.
 */
package com.lorlerix.livesupport.viewmodel;

import android.app.Activity;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.CredentialsResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import javax.inject.Inject;

public class LoginViewModel {
    @Inject
    ApiClient apiClient;

    @Inject
    AuthenticationRepository authenticationRepository;

    @Inject
    BlumPreferences blumPreferences;

    @Inject
    TOMAPIStorage tomapiStorage;

    @Inject
    AppStartLogicHandler appStartLogicHandler;

    private boolean isLoading = false;
    private String username;
    private LoginViewModelCallback callback;

    public interface LoginViewModelCallback extends BaseViewModelCallback, AlertDialogViewModelCallback {
       void loginSuccess();
       void loginFailureUserInput(String message);
    }

    // region Constructor

    public LoginViewModel(LoginViewModelCallback callback) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
    }

    // endregion

    // region Public Methods

    public void start() {
        loginUsingStoredPasswordIfAvailable();
    }

    private void loginUsingStoredPasswordIfAvailable() {
        // This local username shadows the field; the field is only set once login runs.
        String username = blumPreferences.getUsername();
        String password = authenticationRepository.getUserPassword();
        // If either value is missing, no request is made and the callback is not notified.
        if(username != null && password != null) {
            login(username, password);
        }
    }

    public void login(final String username, final String password) {
        // The loading flag and username are set before updateUI, so the UI reflects the pending
        // request.
        this.isLoading = true;
        this.username = username;
        this.callback.updateUI();

        apiClient.login(username, password, new ApiCallback<CredentialsResponse>() {
            @Override
            public void success(CredentialsResponse response) {
                // isLoading is cleared before updateUI, and updateUI runs before loginSuccess, so
                // the UI shows the finished state before success is reported.
                isLoading = false;
                authenticationRepository.storeCredentials(response, username, password);
                blumPreferences.removeIncompleteRegistration();
                callback.updateUI();
                callback.loginSuccess();
            }

            @Override
            public void error(String errorData, String message) {
                isLoading = false;
                // Qualified to reset the field. The unqualified username used below is still the
                // method parameter, so the confirmation name is kept.
                LoginViewModel.this.username = null;
                authenticationRepository.clearCredentialsRememberTermsOfUse();
                callback.updateUI();

                // This one error code stores the username for confirmation and offers an
                // activation dialog; any other error only shows the server message.
                if(errorData.equals("UserNotConfirmedException")) {
                    blumPreferences.setRegistrationConfirmationUserName(username);
                    callback.showDialog(R.string.SIGNUP_ACTIVATION, R.string.SIGNUP_ACTIVATION_MESSAGE, R.string.ACTIVATE, AlertDialogViewModelCallback.DialogButtonType.CLOSE);
                } else {
                    callback.showMessage(message);
                }
            }
        });
    }

    public boolean needsActivation() {
        return blumPreferences.needsToCompleteRegistration();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoggedIn() {
        return authenticationRepository.isLoggedIn();
    }

    public boolean needsOnboarding() {
        // True when either the stored country or the stored language is an empty string.
        return tomapiStorage.getCountry().isEmpty() || tomapiStorage.getLanguage().isEmpty();
    }

    public String getUsername() {
        return username;
    }

    public Class<? extends Activity> getNextActivityClass() {
        return appStartLogicHandler.nextActivityClass();
    }

    // endregion
}
