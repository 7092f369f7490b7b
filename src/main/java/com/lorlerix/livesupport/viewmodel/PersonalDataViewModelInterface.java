/*
 * Contract a personal-data screen binds to: prefilled field values, title and button text as int
 * ids, flags for the password field and email editing, the action handlers and a loading flag.
 */
package com.lorlerix.livesupport.viewmodel;

public interface PersonalDataViewModelInterface {

    String getFirstname();

    String getLastname();

    String getEmail();

    String getOccupation();

    String getCompany();

    int getTitleRId();

    int getButtonTextRId();

    boolean showPassword();

    boolean isEmailEditable();

    /**
     * All six form values are handed over in one call when the main button is pressed.
     */
    void onButtonClick(String firstname, String lastname, String email, String occupation, String company, String password);

    void onRequestUserDeletionButtonClick();

    void onRequestUserDataInformationButtonClick();

    boolean isLoading();

    /**
     * Adds two navigation actions to the shared base callback.
     */
    interface PersonalDataViewModelCallback extends BaseViewModelCallback {
        void finishActivity();
        void startRegistrationActivationActivity();
    }
}
