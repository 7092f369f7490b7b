/*
 * Submits one rating for a support case and reports the outcome through the callback.
 * rateSupportCase validates the input and raises isLoading to block repeat submits while a request
 * is in flight. It then calls the ApiClient; on success it reloads the case through the
 * repository, asks the screen to close and logs an analytics event, and on failure it shows an
 * error message.
 */
package com.lorlerix.livesupport.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;
import com.lorlerix.livesupport.repository.SupportCaseRepository;

import javax.inject.Inject;

public class RateNowViewModel{


    @Inject BlumApplication application;
    @Inject ApiClient apiClient;
    @Inject SupportCaseRepository supportCaseRepository;

    public final ObservableBoolean isLoading = new ObservableBoolean(false);

    private Long supportCaseId;
    /**
     * May be null; every use below checks it first.
     */
    private RateNowViewModelCallback callback;

    public RateNowViewModel(long supportCaseId, RateNowViewModelCallback callback) {
        this.supportCaseId = supportCaseId;
        this.callback = callback;
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    public void rateSupportCase(Integer solved, int rating, String comment) {
        // A second submit while one is pending is dropped; both result branches clear the flag.
        if (isLoading.get()) return;

        // Rating 0 means no stars were chosen; a null solved means no option was picked.
        if (solved == null || rating == 0) {
            if (callback != null) {callback.showMessage(application.getString(R.string.RATE_INVALID_INPUT_ERROR));}
            return;
        }

        // Raised before the request starts, so a fast double tap cannot send two ratings.
        isLoading.set(true);
        apiClient.rateSupportCase(supportCaseId, solved, rating, comment, new ApiCallback<LSTOMApiResponse>() {
            @Override
            public void success(LSTOMApiResponse result) {
                isLoading.set(false);
                // Asks the repository to load just this case again before the screen is told to
                // close.
                supportCaseRepository.loadSingleSupportCase(supportCaseId);

                if (callback != null) callback.signalClose();

                FireBaseManager.logEvent("supportcase_rating");
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                isLoading.set(false);
                // The server's error code and message are not shown; the screen always gets the
                // same error string.
                if (callback != null) callback.showMessage(application.getString(R.string.RATING_ERROR_TITLE));
            }
        });
    }

    public interface RateNowViewModelCallback extends BaseViewModelCallback {
        void signalClose();
    }
}
