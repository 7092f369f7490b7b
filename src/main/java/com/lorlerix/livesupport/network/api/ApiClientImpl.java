/*
 * Implements each ApiClient operation by building the matching Retrofit call from the injected
 * ApiDefinition and enqueueing it with an ApiClientCallback that wraps the caller's ApiCallback.
 * Retrofit reports back through that wrapper, which forwards any HTTP response to handleResponse
 * and any failed request or unreadable body to handleFailureResponse. handleResponse turns the
 * shared LSTOMApiResponse status into success or error, and on InvalidTokenException asks the
 * authentication repository to refresh authentication before reporting the error. The constructor
 * fills the injected fields from the application's component.
 */
package com.lorlerix.livesupport.network.api;

import androidx.annotation.NonNull;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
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
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.TOMAPIInterceptor;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings("unused")
public class ApiClientImpl implements ApiClient {

    /**
     * Retrofit interface that builds each request; every public method here calls exactly one of
     * its methods.
     */
    @Inject
    ApiDefinition api;

    @Inject
    TOMAPIInterceptor tomapiInterceptor;

    /**
     * Used only to look up the retry message text for network and parse errors.
     */
    @Inject
    BlumApplication application;

    /**
     * Supplies the temporary market selection for languages() and is told to refresh
     * authentication when the server reports an invalid token.
     */
    @Inject
    AuthenticationRepository authenticationRepository;

    public ApiClientImpl() {
        // Injection runs inside the constructor, so the fields are set before any call method can
        // run. It requires the application instance and its component to exist already.
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    @Override
    public void login(final String username, final String password, final ApiCallback<CredentialsResponse> callback) {
        // Like every method below, this only enqueues the request and returns at once; the outcome
        // arrives later through ApiClientCallback.
        api.login(username, password)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void signup(final String username, final String password, final String firstName, final String lastName, final String company, final String occupation, final ApiCallback<LSTOMApiResponse> callback) {
        api.signup(username, password, firstName, lastName, company, occupation)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void confirmSignup(final String username, final String confirmationcode, final ApiCallback<LSTOMApiResponse> callback) {
        api.confirmSignup(username, confirmationcode)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void resendConfirmationCode(final String username, final ApiCallback<LSTOMApiResponse> callback) {
        api.resendConfirmationCode(username)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void forgotPassword(final String username, final ApiCallback<LSTOMApiResponse> callback) {
        api.forgotPassword(username)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void verifyPassword(final String username, final String password, final String verificationcode, final ApiCallback<LSTOMApiResponse> callback) {
        api.verifyPassword(username, password, verificationcode)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void logout(final String token, final ApiCallback<LSTOMApiResponse> callback) {
        api.logout(token)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void changePassword(final String token, final String oldPassword, final String newPassword, final ApiCallback<LSTOMApiResponse> callback) {
        api.changePassword(token, oldPassword, newPassword)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void getAllSupportCases(final ApiCallback<SupportCasesResponse> callback) {
        api.getAllSupportCasesByUser()
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void getSingleSupportCase(final long supportCaseId, final ApiCallback<SupportCaseResponse> callback) {
        api.getSingleSupportCase(supportCaseId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void createNewSupportCase(final String title, final String marketId, final String languageId, final ApiCallback<CreateNewSupportCaseResponse> callback) {
        api.createSupportCase(title, marketId, languageId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void languages(final ApiCallback<Languages> callback) {
        // The market id comes from the repository, not from the caller. If the stored value is
        // null, Retrofit leaves market_id out of the query.
        api.languages(authenticationRepository.getTempMarketSelection())
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void markets(final ApiCallback<Markets> callback) {
        api.markets()
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void getMessageEntries(final long supportCaseId, final Long fromId, final ApiCallback<EntriesResponse> callback) {
        api.entries(supportCaseId, fromId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void createMessageEntry(final long supportCaseId, final String type, final String text, final String filename, final String url, final ApiCallback<LSTOMApiResponse> callback) {
        api.createEntry(supportCaseId, type, text, filename, url)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void updateSupportCaseLastSeen(final long supportCaseId, final ApiCallback<EntriesResponse> callback) {
        api.updateSupportCaseLastSeen(supportCaseId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void getSessionTokens(final String opentokSessionId, final ApiCallback<OpentokResponse> callback) {
        api.getOpentokSessionTokens(opentokSessionId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void registerDevice(final String deviceToken, final ApiCallback<LSTOMApiResponse> callback) {
        api.registerDevice(deviceToken)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void getMediaEntries(final long supportCaseId, final Long fromId, final ApiCallback<MediaEntriesResponse> callback) {
        api.getSupportCaseMediaEntries(supportCaseId, fromId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void rateSupportCase(final long supportCaseId, final int solved, final int rating, final String comment, final ApiCallback<LSTOMApiResponse> callback) {
        api.rateNow(supportCaseId, solved, rating, comment)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void updatePersonalUserData(final String marketId, final String languageId, final String firstName, final String lastName, final String company, final String occupation, final ApiCallback<UserDataResponse> callback) {
        api.updatePersonalUserData(marketId, languageId, firstName, lastName, company, occupation)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void checkOpeningHours(String token, String marketId, final ApiCallback<CheckOpeningHoursResponse> callback) {
        api.checkOpeningHours(token, marketId)
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void requestUserDataInformation(final ApiCallback<LSTOMApiResponse> callback) {
        api.requestUserDataInformation()
                .enqueue(new ApiClientCallback<>(callback));
    }

    @Override
    public void requestUserDeletion(final ApiCallback<LSTOMApiResponse> callback) {
        api.requestUserDeletion()
                .enqueue(new ApiClientCallback<>(callback));
    }

    /**
     * Maps an HTTP response to one callback call: error when the body is missing or flagged
     * unsuccessful, success otherwise. The bound on T guarantees that every body exposes
     * isSuccess, getException and getMessage.
     */
    private <T extends LSTOMApiResponse> void handleResponse(Call<T> call, Response<T> response, ApiCallback<T> callback) {
        final T apiResponse = response.body();

        // Retrofit's body() is null for any non-2xx response. An HTTP 500 therefore ends here with
        // the NetworkOrParsing code and the generic retry text, just as an unreadable body does.
        if (apiResponse == null) {
            Timber.e("Response Body could not be parsed!");
            callback.error("NetworkOrParsing", application.getString(R.string.RETRY_MESSAGE));
        } else if (!apiResponse.isSuccess()) {
            Timber.d("A network error occurred: %d, %s, %s", apiResponse.getErrorNumber(), apiResponse.getException(), apiResponse.getMessage());
            // Only this exception name triggers the refresh; every other server error goes
            // straight to the callback.
            if (apiResponse.getException().equals("InvalidTokenException")) {
                authenticationRepository.refreshAuthenticationAfterAccessTokenHasBeenRevoked();
            }
            // Worked case: a body with isSuccess false, exception InvalidTokenException and
            // message m first starts the refresh, then calls error("InvalidTokenException", m), so
            // the exception name serves as the error code.
            callback.error(apiResponse.getException(), apiResponse.getMessage());
        } else {
            // The parsed body itself, typed as T, is the success result.
            callback.success(apiResponse);
        }
    }

    /**
     * Reached when no usable HTTP response was obtained, such as no connectivity or a timeout, or
     * when conversion threw. Callers get the same NetworkOrParsing code and retry text as for a
     * null body, so they cannot tell the two cases apart.
     */
    private <T> void handleFailureResponse(Call<T> call, Throwable t, ApiCallback<T> callback) {
        Timber.d(t, "A network or parse error occurred");
        callback.error("NetworkOrParsing", application.getString(R.string.RETRY_MESSAGE));
    }

    /**
     * Adapts Retrofit's Callback to ApiCallback. As an inner class it reaches the outer handlers
     * and their injected application and repository.
     */
    private class ApiClientCallback<T extends LSTOMApiResponse> implements Callback<T> {

        private final ApiCallback<T> callback;

        ApiClientCallback(ApiCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            handleResponse(call, response, callback);
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            handleFailureResponse(call, t, callback);
        }

    }

}
