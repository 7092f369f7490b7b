/*
 * Backs the personal-data editing screen with the same contract the sign-up view model implements.
 * Field getters prefill the form from user data read once from the authentication repository.
 * Three actions send update, data-information and deletion requests through the API client. Each
 * action raises isLoading and refreshes the UI before its request, then clears it and refreshes
 * again in both outcomes before reporting through the callback.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.network.model.UserDataResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import javax.inject.Inject;

public class UpdatePersonalDataViewModel implements PersonalDataViewModelInterface {

    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    ApiClient apiClient;
    @Inject
    BlumPreferences blumPreferences;

    private boolean isLoading;
    private PersonalDataViewModelCallback callback;
    /**
     * Snapshot taken in the constructor and not reassigned here, so the getters keep returning the
     * values loaded at construction.
     */
    private UserData userData;

    public UpdatePersonalDataViewModel(PersonalDataViewModelCallback callback) {
        isLoading = false;
        // Injection comes before retrieveUserData, which needs the repository to be set.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
        this.userData = authenticationRepository.retrieveUserData();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * If no user data was stored, every getter returns null; the email comes from the stored user
     * name.
     */
    @Override
    public String getEmail() {
        return userData != null ? userData.getUsername() : null;
    }

    @Override
    public String getFirstname() {
        return userData != null ? userData.getFirstname() : null;
    }

    @Override
    public String getLastname() {
        return userData != null ? userData.getLastname() : null;
    }
    
    @Override
    public String getCompany() {
        return userData != null ? userData.getCompany() : null;
    }

    @Override
    public String getOccupation() {
        return userData != null ? userData.getOccupation() : null;
    }

    @Override
    public boolean showPassword() {
        return false;
    }

    /**
     * email and password are part of the shared signature but are not sent; only names, company
     * and occupation go to the update call, together with the stored market and language IDs.
     */
    @Override
    public void onButtonClick(String firstname, String lastname, String email, String occupation, String company, String password) {
        isLoading = true;
        String marketID = null;
        String languageID = null;
        // With no stored user data both IDs stay null and are sent as null.
        if (userData != null) {
            marketID = userData.getMarketid();
            languageID = userData.getLanguageid();
        }
        callback.updateUI();
        apiClient.updatePersonalUserData(marketID, languageID, firstname, lastname, company, occupation, new ApiCallback<UserDataResponse>() {
            @Override
            public void success(UserDataResponse ret) {
                FireBaseManager.logEvent("personal_data_change");
                isLoading = false;
                // The user returned by the server replaces the stored user data before the
                // activity finishes.
                authenticationRepository.storeUserData(ret.getUser());
                callback.updateUI();
                callback.finishActivity();
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                isLoading = false;
                callback.updateUI();
                callback.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void onRequestUserDataInformationButtonClick() {
        isLoading = true;
        callback.updateUI();
        apiClient.requestUserDataInformation(new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse ret) {
                isLoading = false;
                callback.updateUI();
                // Both outcomes show fixed string resources; the server's error code and message
                // are not shown.
                String successMessage = BlumApplication.getInstance().getResources().getString(R.string.REQUEST_DATA_INFORMATION_SUCCESS_MESSAGE);
                callback.showMessage(successMessage);
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                isLoading = false;
                callback.updateUI();
                String message = BlumApplication.getInstance().getResources().getString(R.string.REQUEST_DATA_INFORMATION_ERROR_MESSAGE);
                callback.showMessage(message);
            }
        });
    }

    @Override
    public void onRequestUserDeletionButtonClick() {
        isLoading = true;
        callback.updateUI();
        apiClient.requestUserDeletion(new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse ret) {
                isLoading = false;
                callback.updateUI();
                // Success refreshes the UI and then clears local authentication; no message is
                // shown.
                authenticationRepository.logout();
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                isLoading = false;
                callback.updateUI();
                // On failure the account stays logged in and a fixed deletion-error string is
                // shown.
                String message = BlumApplication.getInstance().getResources().getString(R.string.DELETE_ACCOUNT_ERROR_MESSAGE);
                callback.showMessage(message);
            }
        });
    }

    @Override
    public int getButtonTextRId() {
        return R.string.SAVE;
    }

    @Override
    public boolean isEmailEditable() {
        // False here, while sign-up returns true.
        return false;
    }

    @Override
    public int getTitleRId() {
        return R.string.PERSONAL_DATA_UPDATE_TITLE;
    }
}
