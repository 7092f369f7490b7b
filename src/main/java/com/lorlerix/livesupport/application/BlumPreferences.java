/*
 * Keeps the signed-in user's data as strings, plus one boolean flag, in the app's default
 * SharedPreferences under one key per value. Every getter reads the stored value afresh and
 * returns null (false for the onboarding flag) when nothing is stored. Every setter writes through
 * an editor with apply(), which updates memory at once and writes to disk in the background. The
 * clear methods reset related keys together: auto-login data, terms acceptance with onboarding,
 * and credentials with user data.
 */
package com.lorlerix.livesupport.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * contains logged user data
 */
public class BlumPreferences {
    /**
     * The key strings are the names values are stored under; changing one leaves any value saved
     * under the old name unread.
     */
    public static final String HAS_SEEN_ONBOARDING = "HAS_SEEN_ONBOARDING";
    private static final String REGISTRATION_CONFIRMATION_USER_NAME = "REGISTRATION_CONFIRMATION_USER_NAME";
    private static final String USER_DATA_RESPONSE = "USER_DATA_RESPONSE";

    public static final String OPENTOK_CREDENTIALS = "OPENTOK_CREDENTIALS";
    public static final String S3_CREDENTIALS = "S3_CREDENTIALS";
    public static final String USER_DATA = "USER_DATA";
    public static final String TERMS_OF_USE_ACCEPTED_VERSION_NUMBER = "TERMS_OF_USE_ACCEPTED_VERSION_NUMBER";
    public static final String USERNAME = "USERNAME";
    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";

    /**
     * Used only to locate the default preferences file on each access.
     */
    private Context context;

    public BlumPreferences(Context context) {
        this.context = context;
    }

    public String getUserDataResponse() {
        return getSharedPreferences().getString(USER_DATA_RESPONSE, null);
    }

    /**
     * True only when a non-empty name is stored, so both a missing key and an empty string count
     * as no pending registration.
     */
    public boolean needsToCompleteRegistration() {
        String confirmationUserName = getSharedPreferences().getString(REGISTRATION_CONFIRMATION_USER_NAME, null);
        return confirmationUserName != null && !confirmationUserName.isEmpty();
    }

    public void removeIncompleteRegistration() {
        // In SharedPreferences, putting null removes the key, so needsToCompleteRegistration
        // returns false afterwards.
        getSharedPreferences().edit().putString(REGISTRATION_CONFIRMATION_USER_NAME, null).apply();
    }

    public void setUserDataResponse(String userDataResponse) {
        getSharedPreferences().edit().putString(USER_DATA_RESPONSE, userDataResponse).apply();
    }

    public void setRegistrationConfirmationUserName(String confirmationUserName) {
        getSharedPreferences().edit().putString(REGISTRATION_CONFIRMATION_USER_NAME, confirmationUserName).apply();
    }

    public String getRegistrationConfirmationUserName() {
        return getSharedPreferences().getString(REGISTRATION_CONFIRMATION_USER_NAME, null);
    }

    /**
     * Looked up on every call instead of being held in a field.
     */
    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void storeUserData(String userData) {
        getSharedPreferences().edit().putString(USER_DATA, userData).apply();
    }

    public String getUserData() {
        return getSharedPreferences().getString(USER_DATA, null);
    }

    public void storeOpentokCredentials(String credentials) {
        getSharedPreferences().edit().putString(OPENTOK_CREDENTIALS, credentials).apply();
    }

    public String getOpentokCredentials() {
        return getSharedPreferences().getString(OPENTOK_CREDENTIALS, null);
    }

    public void storeS3Credentials(String credentials) {
        getSharedPreferences().edit().putString(S3_CREDENTIALS, credentials).apply();
    }

    public String getS3Credentials() {
        return getSharedPreferences().getString(S3_CREDENTIALS, null);
    }

    public void storeTermsOfUseAccepted(String termsOfUseAcceptedVersionNumber) {
        getSharedPreferences().edit().putString(TERMS_OF_USE_ACCEPTED_VERSION_NUMBER, termsOfUseAcceptedVersionNumber).apply();
    }

    public String getTermsOfUseAcceptedVersionNumber() {
        return getSharedPreferences().getString(TERMS_OF_USE_ACCEPTED_VERSION_NUMBER, null);
    }

    /**
     * Stored as a boolean, unlike every other value here, which is a string.
     */
    public void setSeenOnboarding(boolean hasSeenOnboarding) { getSharedPreferences().edit().putBoolean(HAS_SEEN_ONBOARDING, hasSeenOnboarding).apply(); }

    public boolean hasSeenOnboarding() { return getSharedPreferences().getBoolean(HAS_SEEN_ONBOARDING, false); }

    public void storeUsername(String username) {
        getSharedPreferences().edit().putString(USERNAME, username).apply();
    }

    public String getUsername() {
        return getSharedPreferences().getString(USERNAME, null);
    }

    public void storeEncryptedPassword(String encryptedPassword) {
        getSharedPreferences().edit().putString(ENCRYPTED_PASSWORD, encryptedPassword).apply();
    }

    public String getEncryptedPassword() {
        return getSharedPreferences().getString(ENCRYPTED_PASSWORD, null);
    }

    /**
     * Removes both login values, so getUsername and getEncryptedPassword return null afterwards.
     */
    public void clearAutoLoginData() {
        storeUsername(null);
        storeEncryptedPassword(null);
    }

    /**
     * Writes false instead of removing the flag, which reads the same as never set because
     * hasSeenOnboarding defaults to false.
     */
    public void clearTermsOfUseAccepted() {
        setSeenOnboarding(false);
        storeTermsOfUseAccepted(null);
    }

    /**
     * Removes both credential strings and USER_DATA; USER_DATA_RESPONSE and the registration name
     * keep their stored values.
     */
    public void clearToken() {
        storeOpentokCredentials(null);
        storeS3Credentials(null);
        storeUserData(null);
    }
}
