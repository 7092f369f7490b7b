/*
 * Keeps the signed-in session in preferences as JSON strings: user data, OpenTok credentials and
 * S3 credentials, plus the username and a password encrypted by KeyStoreManager. Login state is
 * derived only from whether the stored user data parses and has a username. Each store or clear
 * path reads that state again and pushes it to observers through AuthenticationObservable.
 * Dependencies are field-injected in the constructor, so the application component must exist
 * before construction. Market and language selections made in the meantime live only in memory and
 * are not persisted.
 */
package com.lorlerix.livesupport.repository;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.application.KeyStoreManager;
import com.lorlerix.livesupport.network.model.CredentialsResponse;
import com.lorlerix.livesupport.network.model.OpenTokCredentials;
import com.lorlerix.livesupport.network.model.S3Credentials;
import com.lorlerix.livesupport.network.model.Token;
import com.lorlerix.livesupport.network.model.UserData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import javax.inject.Inject;

import timber.log.Timber;

public class AuthenticationRepository {

    /**
     * Values compared with Token.getType in getTokenForKey to pick one of the user's tokens.
     */
    public static final int LOGIN_TOKEN_TYPE = 1;
    public static final int ACCESS_TOKEN_TYPE = 2;
    @Inject
    BlumPreferences preferences;
    @Inject
    KeyStoreManager keyStoreManager;
    @Inject
    Gson gson;
    private String tempMarketSelection;
    private String tempLanguageSelection;
    /**
     * Observers are registered as weak observers, so a listener can be dropped without calling
     * removeObserver.
     */
    private final AuthenticationObservable authenticationObservable = new AuthenticationObservable();

    /**
     * Fills preferences, keyStoreManager and gson; every other method depends on them.
     */
    public AuthenticationRepository() {
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    public void addObserver(Observer observer) {
        authenticationObservable.addWeakObserver(observer);
    }

    public void removeObserver(Observer observer) {
        authenticationObservable.removeWeakObserver(observer);
    }

    /**
     * Clears only the token and keeps auto-login data and terms acceptance. Observers then get
     * whatever isLoggedIn reports, which depends on the stored user data, not on the token.
     */
    public void refreshAuthenticationAfterAccessTokenHasBeenRevoked() {
        preferences.clearToken();
        authenticationObservable.notifyAuthenticationState(isLoggedIn());
    }

    /**
     * Unlike clearCredentialsRememberTermsOfUse, this also forgets terms-of-use acceptance, so the
     * terms must be accepted again after the next login.
     */
    public void logout() {
        preferences.clearToken();
        preferences.clearAutoLoginData();
        preferences.clearTermsOfUseAccepted();
        authenticationObservable.notifyAuthenticationState(isLoggedIn());
    }

    public void clearCredentialsRememberTermsOfUse() {
        preferences.clearToken();
        preferences.clearAutoLoginData();
        authenticationObservable.notifyAuthenticationState(isLoggedIn());
    }

    /**
     * Parses the stored user JSON on every call; no result is cached.
     */
    public boolean isLoggedIn() {
        return retrieveUserData() != null;
    }

    /**
     * The three JSON blobs are stored before observers are notified, so didLogin sees the new user
     * data. The username and encrypted password are written only after the notification, so an
     * observer reading getUserPassword inside didLogin gets the earlier value or null.
     */
    public void storeCredentials(CredentialsResponse credentialsResponse, String username, String password) {
        String userData = gson.toJson(credentialsResponse.getUser());
        preferences.storeUserData(userData);

        String opentokCredentials = gson.toJson(credentialsResponse.getOpentokcredentials());
        preferences.storeOpentokCredentials(opentokCredentials);

        String s3Credentials = gson.toJson(credentialsResponse.getS3credentials());
        preferences.storeS3Credentials(s3Credentials);

        authenticationObservable.notifyAuthenticationState(isLoggedIn());

        preferences.storeUsername(username);
        String encryptedPassword = keyStoreManager.encryptPassword(password);
        preferences.storeEncryptedPassword(encryptedPassword);
    }

    /**
     * Returns null when nothing was stored; otherwise returns the password as decrypted by
     * KeyStoreManager.
     */
    public String getUserPassword() {
        String encryptedPassword = preferences.getEncryptedPassword();

        if (encryptedPassword == null) {
            return null;
        }

        return keyStoreManager.decryptPassword(encryptedPassword);
    }

    /**
     * Copies six profile fields onto the stored user and keeps its username and tokens. A stored
     * user is required: with none, retrieveUserData returns null and the first setter call throws
     * NullPointerException.
     */
    public void storeUserData(UserData userData) {
        UserData storedUserData = retrieveUserData();
        storedUserData.setFirstname(userData.getFirstname());
        storedUserData.setLastname(userData.getLastname());
        storedUserData.setCompany(userData.getCompany());
        storedUserData.setOccupation(userData.getOccupation());
        storedUserData.setLanguageid(userData.getLanguageid());
        storedUserData.setMarketid(userData.getMarketid());

        String updatedUserData = gson.toJson(storedUserData);
        preferences.storeUserData(updatedUserData);
    }

    /**
     * Held only in this instance, and not cleared by logout or the other clear methods.
     */
    public void setTempMarketSelection(String marketId) {
        this.tempMarketSelection = marketId;
    }

    public String getTempMarketSelection() {
        return tempMarketSelection;
    }

    public void setTempLanguageSelection(String languageId) {
        this.tempLanguageSelection = languageId;
    }

    public String getTempLanguageSelection() {
        return tempLanguageSelection;
    }

    /**
     * Returns the first token whose type matches, or null when there is no user, no token list or
     * no match. For example, with tokens [type 2 "abc"], LOGIN_TOKEN_TYPE (1) gives null and
     * ACCESS_TOKEN_TYPE (2) gives "abc".
     */
    public String getTokenForKey(int tokenType) {
        UserData userData = retrieveUserData();

        if (userData != null && userData.getTokens() != null) {
            for (Token token : userData.getTokens()) {
                if (token.getType() == tokenType) {
                    return token.getToken();
                }
            }
        }

        return null;
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed; the parse error is logged, not
     * thrown.
     */
    public UserData retrieveUserData() {
        UserData ret = null;
        String userData = preferences.getUserData();

        if (userData != null) {
            try {
                ret = gson.fromJson(userData, UserData.class);

                // Parsed data without a username, or none at all (an empty string or the JSON
                // null literal), is treated as no user, which makes isLoggedIn false.
                if (ret != null && ret.getUsername() == null) {
                    ret = null;
                }
            } catch (JsonSyntaxException ex) {
                Timber.e(ex, "Couldn't parse user data");
            }
        }

        return ret;
    }

    /**
     * The credentials count as present only when their key is set; malformed JSON is logged and
     * gives null.
     */
    public OpenTokCredentials retrieveOpentokCredentials() {
        OpenTokCredentials ret = null;
        String opentokCredentials = preferences.getOpentokCredentials();

        if (opentokCredentials != null) {
            try {
                ret = gson.fromJson(opentokCredentials, OpenTokCredentials.class);

                if (ret.getKey() == null) {
                    ret = null;
                }
            } catch (JsonSyntaxException ex) {
                Timber.e(ex, "Couldn't parse opentok credentials");
            }
        }

        return ret;
    }

    /**
     * The credentials count as present only when the download endpoint is set; malformed JSON is
     * logged and gives null.
     */
    public S3Credentials retrieveS3Credentials() {
        S3Credentials ret = null;
        String s3Credentials = preferences.getS3Credentials();

        if (s3Credentials != null) {
            try {
                ret = this.gson.fromJson(s3Credentials, S3Credentials.class);

                if (ret.getDownloadendpoint() == null) {
                    ret = null;
                }
            } catch (JsonSyntaxException ex) {
                Timber.e(ex, "Couldn't parse s3 credentials");
            }
        }

        return ret;
    }

    /**
     * Receives the result of each notifyAuthenticationState call: didLogin when isLoggedIn is
     * true, didLogout otherwise.
     */
    public interface Observer {

        void didLogin();

        void didLogout();
    }
}
