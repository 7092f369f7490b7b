/*
 * Holds the state of the terms-of-use screen in two flags: whether the current terms were accepted
 * on an earlier visit, fixed at construction from preferences, and whether the box is checked now.
 * The checkbox handler, the next-button handler and the visibility queries all branch on these
 * flags, and the screen is driven through TermsOfUseViewModelCallback. Logout results are posted
 * to the main thread through a Handler.
 */
package com.lorlerix.livesupport.viewmodel;

import android.os.Handler;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.zallavio.tomapikit.persistence.TOMAPIStorage;

import javax.inject.Inject;

public class TermsOfUseViewModel {

    /**
     * True only when the stored accepted version equals the hard-coded version string in the
     * constructor; it never changes afterwards.
     */
    private final boolean termsOfUseAcceptedPreviously;

    public interface TermsOfUseViewModelCallback {
        void setNextButtonEnabled(boolean isEnabled);
        void showConfirmationDialog();
        void startNextActivity();
        void closeActivity();
        void showFailure(String message);
        void displayLoading(boolean isLoading);
        void setCheckBox(boolean isChecked);
    }

    @Inject
    AuthenticationRepository authenticationRepository;
    @Inject
    BlumPreferences preferences;
    @Inject
    TOMAPIStorage tomapiStorage;
    @Inject
    BlumApplication application;
    @Inject
    ApiClient apiClient;

    private final Handler handler;
    private TermsOfUseViewModelCallback callback;
    private boolean termsOfUseAccepted;

    public TermsOfUseViewModel(TermsOfUseViewModelCallback callback) {
        // Injection must come first because the last constructor line reads preferences.
        BlumApplication.getInstance().getBlumComponent().inject(this);


        this.callback = callback;
        handler = new Handler(BlumApplication.getInstance().getMainLooper());

        // Calling equals on the literal keeps a null stored version from throwing; null or any
        // other version makes both flags false.
        termsOfUseAcceptedPreviously = termsOfUseAccepted = "1.6.2".equals(preferences.getTermsOfUseAcceptedVersionNumber());
    }

    public void setTermsOfUseAccepted(boolean isAccepted) {
        termsOfUseAccepted = isAccepted;
        callback.setNextButtonEnabled(isAccepted);

        // Example: a returning user who unchecks the box gets the button disabled and a
        // confirmation dialog; a first-time user who unchecks only gets the button disabled.
        if (!isAccepted && termsOfUseAcceptedPreviously) {
            callback.showConfirmationDialog();
        }
    }

    public boolean canGoUp() {
        return termsOfUseAcceptedPreviously;
    }

    public void onNextButtonPressed() {
        // Because of this early return, the accepted check below is always true, so the branch
        // turns only on whether acceptance existed before.
        if (!termsOfUseAccepted) {
            return;
        }
        // The version is stored before either branch, so the next construction will see the terms
        // as previously accepted.
        preferences.storeTermsOfUseAccepted("1.6.2");
        if (isTermsOfUseAccepted() && !termsOfUseAcceptedPreviously) {
            FireBaseManager.logEvent("terms_of_use_approval");
            callback.startNextActivity();
        } else {
            FireBaseManager.logEvent("terms_of_use_disapproval");
            callback.closeActivity();
        }
    }

    public boolean isTermsOfUseAccepted() {
        return termsOfUseAccepted;
    }
    public void logout() {
        if (callback != null){
            callback.displayLoading(true);
        }
        apiClient.logout(authenticationRepository.getTokenForKey(AuthenticationRepository.LOGIN_TOKEN_TYPE), new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse ret) {
                authenticationRepository.logout();
                handler.post(() -> {
                    if(callback != null){
                        callback.displayLoading(false);
                    }
                });
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                handler.post(() -> {
                    if (callback != null) {
                        // Besides hiding loading, the error path re-enables the button and
                        // re-checks the box; termsOfUseAccepted itself is not changed here.
                        callback.setNextButtonEnabled(true);
                        callback.setCheckBox(true);
                        callback.displayLoading(false);
                        callback.showFailure(application.getString(R.string.logout_failure_message));
                    }
                });
            }
        });
    }
    public boolean isNextButtonVisible() {
        return !termsOfUseAcceptedPreviously;
    }
}
