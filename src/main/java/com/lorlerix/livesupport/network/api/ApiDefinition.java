/*
 * Declares the backend endpoints for Retrofit. Every method is a POST whose relative URL is only a
 * query string naming the remote operation in the method parameter, and every argument is sent as
 * a further query parameter rather than in a request body. Each method returns a Call that does
 * nothing until ApiClientImpl enqueues it. The Call's type argument selects the model Retrofit
 * parses the body into. Being package-private, the interface is used directly only from this
 * package.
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

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface ApiDefinition {

    @POST("?method=blumls.auth.login")
    Call<CredentialsResponse> login(@Query("username") String username, @Query("password") String password);

    @POST("?method=blumls.auth.signup")
    Call<LSTOMApiResponse> signup(@Query("username") String username, @Query("password") String password, @Query("firstname") String firstName, @Query("lastname") String lastName, @Query("company") String company, @Query("occupation") String occupation);

    /**
     * The Java parameter is named verificationCode but is sent as confirmationcode.
     */
    @POST("?method=blumls.auth.confirmsignup")
    Call<LSTOMApiResponse> confirmSignup(@Query("username") String username, @Query("confirmationcode") String verificationCode);

    @POST("?method=blumls.auth.resendconfirmationcode")
    Call<LSTOMApiResponse> resendConfirmationCode(@Query("username") String username);

    @POST("?method=blumls.auth.forgotpassword")
    Call<LSTOMApiResponse> forgotPassword(@Query("username") String username);

    @POST("?method=blumls.auth.verifypassword")
    Call<LSTOMApiResponse> verifyPassword(@Query("username") String username, @Query("password") String password, @Query("verificationcode") String verificationCode);

    @POST("?method=blumls.auth.logout")
    Call<LSTOMApiResponse> logout(@Query("token") String accessToken);

    @POST("?method=blumls.auth.changepassword")
    Call<LSTOMApiResponse> changePassword(@Query("token") String accessToken, @Query("old_password") String oldPassword, @Query("new_password") String newPassword);

    @POST("?method=blumls.supportcases.getAllByUser")
    Call<SupportCasesResponse> getAllSupportCasesByUser();

    /**
     * A long parameter is written as decimal text, e.g. support_case_id=42.
     */
    @POST("?method=blumls.supportcases.getById")
    Call<SupportCaseResponse> getSingleSupportCase(@Query("support_case_id") long supportCaseId);

    @POST("?method=blumls.supportcases.create")
    Call<CreateNewSupportCaseResponse> createSupportCase(@Query("title") String title, @Query("market_id") String marketId, @Query("language_id") String languageId);

    @POST("?method=blumls.languages.getall")
    Call<Languages> languages(@Query("market_id") String marketId);

    @POST("?method=blumls.markets.getall")
    Call<Markets> markets();

    /**
     * from_id is a boxed Long: when it is null Retrofit omits the parameter entirely, whereas the
     * primitive support_case_id is always sent.
     */
    @POST("?method=blumls.supportcases.entries")
    Call<EntriesResponse> entries(@Query("support_case_id") long supportCaseId, @Query("from_id") Long fromId);

    /**
     * Null text, filename or url values are likewise dropped from the query.
     */
    @POST("?method=blumls.supportcases.createEntry")
    Call<LSTOMApiResponse> createEntry(@Query("support_case_id") long supportCaseId, @Query("type") String type, @Query("text") String text, @Query("filename") String filename, @Query("url") String url);

    @POST("?method=blumls.supportcases.updateSupportCaseLastSeen")
    Call<EntriesResponse> updateSupportCaseLastSeen(@Query("support_case_id") long supportCaseId);

    @POST("?method=blumls.opentok.getSessionTokens")
    Call<OpentokResponse> getOpentokSessionTokens(@Query("opentok_session_id") String opentokSessionId);

    @POST("?method=blumls.devices.registerDevice")
    Call<LSTOMApiResponse> registerDevice(@Query("device_token") String deviceToken);

    @POST("?method=blumls.supportcases.media")
    Call<MediaEntriesResponse> getSupportCaseMediaEntries(@Query("support_case_id") long supportCaseId, @Query("from_id") Long fromId);

    /**
     * The Java method name rateNow differs from the ApiClient name rateSupportCase. The ints
     * solved and rating are sent as decimal text.
     */
    @POST("?method=blumls.supportcases.rateSupportCase")
    Call<LSTOMApiResponse> rateNow(@Query("support_case_id") long supportCaseId, @Query("solved") int solved, @Query("rating") int rating, @Query("comment") String comment);

    /**
     * The names first_name and last_name differ from the firstname and lastname keys used by
     * signup, so the two requests spell these fields differently.
     */
    @POST("?method=blumls.user.update")
    Call<UserDataResponse> updatePersonalUserData(@Query("market_id") String marketId, @Query("language_id") String languageId, @Query("first_name") String firstName, @Query("last_name") String lastName, @Query("company") String company, @Query("occupation") String occupation);

    /**
     * Passes the token explicitly as a query value, as logout and changePassword do.
     */
    @POST("?method=blumls.markets.checkOpeningHours")
    Call<CheckOpeningHoursResponse> checkOpeningHours(@Query("token") String accessToken, @Query("market_id") String marketId);

    /**
     * This request and the delete request below send no parameter besides method.
     */
    @POST("?method=blumls.user.requestdatainformation")
    Call<LSTOMApiResponse> requestUserDataInformation();

    @POST("?method=blumls.user.delete")
    Call<LSTOMApiResponse> requestUserDeletion();

}
