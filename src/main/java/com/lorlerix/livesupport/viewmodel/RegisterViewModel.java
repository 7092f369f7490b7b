/*
 * Drives the sign-up form through the shared personal-data contract. The screen reads which fields
 * and labels to show, passes the entered values to onButtonClick, and is told through the callback
 * to refresh, show a message or open the activation screen. Dependencies arrive by injection in
 * the constructor, and isLoading is the only field this class changes after construction, flipped
 * around the single signup request.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

import timber.log.Timber;

public class RegisterViewModel implements PersonalDataViewModelInterface {
    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    ApiClient apiClient;
    private boolean isLoading;
    private PersonalDataViewModelCallback callback;

    @Inject
    BlumPreferences blumPreferences;

    /**
     * Injection runs inside the constructor, so apiClient and blumPreferences are set before any
     * method can be called on the new object.
     */
    public RegisterViewModel(PersonalDataViewModelCallback callback) {
        isLoading = false;
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * No stored user data backs these getters; each of the five field getters returns null.
     */
    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getFirstname() {
        return null;
    }

    @Override
    public String getLastname() {
        return null;
    }

    @Override
    public String getCompany() {
        return null;
    }

    @Override
    public String getOccupation() {
        return null;
    }

    @Override
    public boolean showPassword() {
        return true;
    }

    @Override
    public void onButtonClick(String firstname, String lastname, String email, String occupation, String company, String password) {
        // Loading is raised and the UI refreshed before the request goes out, so the screen can
        // reflect the pending call while it runs.
        isLoading = true;
        callback.updateUI();
        apiClient.signup(email, password, firstname, lastname, company, occupation, new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse ret) {
                isLoading = false;
                callback.updateUI();
                //Activation is required: do not immediately login but save username and jump to activation activity
                blumPreferences.setRegistrationConfirmationUserName(email);
                callback.startRegistrationActivationActivity();
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                // Failure only clears loading and shows the server-supplied message; nothing is
                // stored and no navigation happens.
                isLoading = false;
                callback.updateUI();
                callback.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void onRequestUserDataInformationButtonClick() {
        Timber.d("onRequestUserDataInformationButtonClick - Method not implemented since not relevant for registering");
    }

    @Override
    public void onRequestUserDeletionButtonClick() {
        Timber.d("onRequestUserDeletionButtonClick - Method not implemented since not relevant for registering");
    }

    /**
     * The button label and the title use the same sign-up string resource.
     */
    @Override
    public int getButtonTextRId() {
        return R.string.SIGNUP;
    }

    @Override
    public boolean isEmailEditable() {
        return true;
    }

    @Override
    public int getTitleRId() {
        return R.string.SIGNUP;
    }
}
