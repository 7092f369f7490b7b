/*
 * Drives the code-entry screen for two flows: confirming a new sign-up and verifying a
 * password-reset code. The UI passes the code to setActivationCode. Once it has six characters,
 * the stored password picks the path: with no password the sign-up is confirmed, otherwise the
 * code is verified together with the new password. Both paths raise isLoading, call updateUI and
 * read the user name saved in BlumPreferences. They report the outcome through the callback as a
 * dialog or a message. Resending a code reports back through the callback's resend feedback
 * methods.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.LSTOMApiResponse;

import javax.inject.Inject;

import timber.log.Timber;

public class ActivationViewModel {

    /**
     * Number of characters that triggers a request; any other length only stores the code.
     */
    private static final int ACTIVATION_CODE_LENGTH = 6;

    /**
     * Null until setPassword is called; its presence selects password verification over sign-up
     * confirmation.
     */
    private String password;
    private String activationCode = "";

    public interface ActivationViewModelCallback extends BaseViewModelCallback, AlertDialogViewModelCallback {
        void resendActivationCodeFeedback(int strId);

        void resendActivationCodeFeedback(String errorMessage);
    }

    /**
     * Package-visible so the generated members injector can assign it directly.
     */
    @Inject
    ApiClient apiClient;

    /**
     * True from the start of a submit or activation until its response arrives or the
     * missing-user-name dialog clears it. The UI reads it through isLoading().
     */
    private boolean isLoading = false;

    @Inject
    BlumPreferences blumPreferences;

    private ActivationViewModelCallback callback;

    public ActivationViewModel(ActivationViewModelCallback callback) {
        // Fields are injected before the callback is stored, so apiClient and blumPreferences are
        // set before any other method runs.
        BlumApplication.getInstance().getBlumComponent().inject(this);

        this.callback = callback;
    }

    /**
     * Expects a non-null code. Each call with exactly six characters sends a new request: typing
     * "123456" fires once, and deleting a digit and retyping it fires again.
     */
    public void setActivationCode(final String activationCode) {
        this.activationCode = activationCode;

        if (activationCode.length() == ACTIVATION_CODE_LENGTH) {
            // setPassword must run before the sixth character arrives for the password path to be
            // taken.
            if (null == this.password) {
                performActivation();
            }
            else {
                submit(this.password, activationCode);
            }
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Both branches report success with the same verification-code string and pass the server's
     * error message through unchanged.
     */
    public void resendActivationCode(boolean isPasswordReset) {
        if (isPasswordReset) {
            apiClient.forgotPassword(blumPreferences.getRegistrationConfirmationUserName(), new ApiCallback<LSTOMApiResponse>() {
                @Override
                public void success(LSTOMApiResponse response) {
                    callback.resendActivationCodeFeedback(R.string.PASSWORD_VERIFICATION_CODE_MESSAGE);
                }

                @Override
                public void error(String errorCode, String errorMessage) {
                    callback.resendActivationCodeFeedback(errorMessage);
                }
            });
        }
        else {
            apiClient.resendConfirmationCode(blumPreferences.getRegistrationConfirmationUserName(), new ApiCallback<LSTOMApiResponse>() {
                @Override
                public void success(LSTOMApiResponse response) {
                    callback.resendActivationCodeFeedback(R.string.PASSWORD_VERIFICATION_CODE_MESSAGE);
                }

                @Override
                public void error(String errorCode, String errorMessage) {
                    callback.resendActivationCodeFeedback(errorMessage);
                }
            });
        }
    }

    /**
     * Only stores the value; it takes effect on the next six-character code.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Loading is raised before the user-name check, so the missing-name dialog has to clear it
     * again.
     */
    private void submit(String password, String code) {
        isLoading = true;
        callback.updateUI();

        final String userName = blumPreferences.getRegistrationConfirmationUserName();

        if (null == userName) {
            showMissingUserNameDialog();
        }
        else {
            apiClient.verifyPassword(userName, password, code, new ApiCallback<LSTOMApiResponse>() {
                @Override
                public void success(LSTOMApiResponse response) {
                    isLoading = false;

                    // A verified code removes the pending registration from preferences before the
                    // login dialog appears.
                    blumPreferences.removeIncompleteRegistration();

                    callback.updateUI();
                    callback.showDialog(R.string.FORGOT_PASSWORD,
                            R.string.PASSWORD_CHANGED_MESSAGE,
                            R.string.LOGIN,
                            AlertDialogViewModelCallback.DialogButtonType.LOGIN);
                }

                @Override
                public void error(String errorCode, String errorMessage) {
                    isLoading = false;

                    callback.updateUI();

                    // Only InvalidArgumentException gets a dialog that shows the server message
                    // with a Back button; any other code shows the message plainly.
                    if (errorCode.equals("InvalidArgumentException")) {
                        callback.showDialog(R.string.FORGOT_PASSWORD_FAILED,
                                errorMessage,
                                R.string.CANCEL,
                                AlertDialogViewModelCallback.DialogButtonType.BACK);
                    }
                    else {
                        callback.showMessage(errorMessage);
                    }
                }
            });
        }
    }

    /**
     * As in submit, loading is shown while the confirmation request runs and cleared in every
     * path.
     */
    private void performActivation() {
        isLoading = true;
        callback.updateUI();

        final String userName = blumPreferences.getRegistrationConfirmationUserName();

        if (null == userName) {
            showMissingUserNameDialog();
        }
        else {
            // Sends the activationCode field, which setActivationCode assigned just before calling
            // here.
            apiClient.confirmSignup(userName, this.activationCode,
                    new ApiCallback<LSTOMApiResponse>() {
                        @Override
                        public void success(LSTOMApiResponse response) {
                            isLoading = false;

                            blumPreferences.removeIncompleteRegistration();

                            callback.updateUI();
                            callback.showDialog(R.string.SIGNUP_COMPLETED,
                                    R.string.SIGNUP_COMPLETED_MESSAGE,
                                    R.string.LOGIN,
                                    AlertDialogViewModelCallback.DialogButtonType.LOGIN);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage) {
                            isLoading = false;
                            callback.updateUI();

                            // UserNotConfirmedException shows a fixed failure dialog with a Close
                            // button instead of the server text.
                            if (errorCode.equals("UserNotConfirmedException")) {
                                callback.showDialog(R.string.SIGNUP_FAILED,
                                        R.string.SIGNUP_FAILED_MESSAGE,
                                        R.string.OK,
                                        AlertDialogViewModelCallback.DialogButtonType.CLOSE);
                            }
                            else {
                                callback.showMessage(errorMessage);
                            }
                        }
                    });
        }
    }

    /**
     * Shared by both request paths when no user name is saved: it clears loading, shows a failure
     * dialog that offers login, and logs the case.
     */
    private void showMissingUserNameDialog() {
        isLoading = false;
        callback.updateUI();
        callback.showDialog(R.string.PASSWORD_VERIFICATION_FAIL,
                R.string.PASSWORD_VERIFICATION_FAIL_MESSAGE,
                R.string.OK,
                AlertDialogViewModelCallback.DialogButtonType.LOGIN);
        Timber.e("Email of user not found at activation screen");
    }
}
