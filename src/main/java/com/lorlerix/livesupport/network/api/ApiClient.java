/*
 * Declares the asynchronous operations the app performs against its backend: sign-up and
 * confirmation, login and logout, password reset and change, support cases with their message and
 * media entries, rating, languages and markets, session tokens, device registration, opening hours
 * and user data requests. Each method returns nothing and reports its outcome through the
 * ApiCallback it receives, typed by the response model for that call.
 */
package com.lorlerix.livesupport.network.api;

import com.lorlerix.livesupport.network.model.CredentialsResponse;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.network.model.Languages;
import com.lorlerix.livesupport.network.model.Markets;
import com.lorlerix.livesupport.network.model.OpentokResponse;
import com.lorlerix.livesupport.network.model.UserDataResponse;
import com.lorlerix.livesupport.network.model.supportcase.CheckOpeningHoursResponse;
import com.lorlerix.livesupport.network.model.supportcase.CreateNewSupportCaseResponse;
import com.lorlerix.livesupport.network.model.supportcase.EntriesResponse;
import com.lorlerix.livesupport.network.model.supportcase.MediaEntriesResponse;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseResponse;
import com.lorlerix.livesupport.network.model.supportcase.SupportCasesResponse;

public interface ApiClient {

    void login(final String username, final String password, final ApiCallback<CredentialsResponse> callback);

    void signup(final String username, final String password, final String firstName, final String lastName, final String company, final String occupation, final ApiCallback<LSTOMApiResponse> callback);

    void confirmSignup(final String username, final String confirmationcode, final ApiCallback<LSTOMApiResponse> callback);

    void resendConfirmationCode(final String username, final ApiCallback<LSTOMApiResponse> callback);

    void forgotPassword(final String username, final ApiCallback<LSTOMApiResponse> callback);

    void verifyPassword(final String username, final String password, final String verificationcode, final ApiCallback<LSTOMApiResponse> callback);

    /**
     * Unlike most calls here, logout, changePassword and checkOpeningHours take the access token
     * as an explicit argument.
     */
    void logout(final String token, final ApiCallback<LSTOMApiResponse> callback);

    void changePassword(final String token, final String oldPassword, final String newPassword, final ApiCallback<LSTOMApiResponse> callback);

    void getAllSupportCases(final ApiCallback<SupportCasesResponse> callback);

    void getSingleSupportCase(final long supportCaseId, final ApiCallback<SupportCaseResponse> callback);

    void createNewSupportCase(final String title, final String marketId, final String languageId, final ApiCallback<CreateNewSupportCaseResponse> callback);

    /**
     * Takes no market argument: ApiClientImpl reads the temporary market selection from the
     * authentication repository, so the result follows whatever market was last stored there.
     */
    void languages(final ApiCallback<Languages> callback);

    void markets(final ApiCallback<Markets> callback);

    /**
     * fromId is a boxed Long and may be null, unlike the primitive supportCaseId; the
     * implementation forwards it unchanged as the from_id query value.
     */
    void getMessageEntries(final long supportCaseId, final Long fromId, final ApiCallback<EntriesResponse> callback);

    void createMessageEntry(final long supportCaseId, final String type, final String text, final String filename, final String url, final ApiCallback<LSTOMApiResponse> callback);

    /**
     * On success this reports an EntriesResponse rather than a plain status.
     */
    void updateSupportCaseLastSeen(final long supportCaseId, final ApiCallback<EntriesResponse> callback);

    void getSessionTokens(final String opentokSessionId, final ApiCallback<OpentokResponse> callback);

    void registerDevice(final String deviceToken, final ApiCallback<LSTOMApiResponse> callback);

    void getMediaEntries(final long supportCaseId, final Long fromId, final ApiCallback<MediaEntriesResponse> callback);

    void rateSupportCase(final long supportCaseId, final int solved, final int rating, final String comment, final ApiCallback<LSTOMApiResponse> callback);

    /**
     * Sends market and language together with name, company and occupation in one request, and
     * returns a UserDataResponse.
     */
    void updatePersonalUserData(final String marketId, final String languageId, final String firstName, final String lastName, final String company, final String occupation, final ApiCallback<UserDataResponse> callback);

    void checkOpeningHours(final String token, final String marketId, final ApiCallback<CheckOpeningHoursResponse> callback);

    void requestUserDataInformation(final ApiCallback<LSTOMApiResponse> callback);

    void requestUserDeletion(final ApiCallback<LSTOMApiResponse> callback);
}
