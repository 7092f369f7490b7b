package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.databinding.ActivityForgotPasswordBinding;
import com.lorlerix.livesupport.databinding.ForgotPasswordInputFieldsBinding;
import com.lorlerix.livesupport.viewmodel.ForgotPasswordViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Activity for verification in case of forgotten password
 */
public class ForgotPasswordActivity extends AppCompatActivity implements ForgotPasswordViewModel.ForgotPasswordViewModelCallback {

    private ActivityForgotPasswordBinding binding;
    private ForgotPasswordInputFieldsBinding forgotPasswordInputFieldsBinding;
    private ForgotPasswordViewModel viewModel;

    //region Lifecycle Methods

    /**
     * Inflates layout, sets up data binding and layout bindings, views
     * setup toolbar
     *
     * @param savedInstanceState is activities previous state, if a crash occurred. Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the view model is created, so injected fields are ready when it
        // starts.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        viewModel = new ForgotPasswordViewModel(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        forgotPasswordInputFieldsBinding = binding.content.limitWidth;
        forgotPasswordInputFieldsBinding.submitButton.setOnClickListener(v -> performSubmit());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which already finishes the activity, so cancelling
        // happens while it closes.
        viewModel.cancelRegistration();
    }

    /**
     * Navigates one step up
     * @return always true
     */
    @Override
    public boolean onSupportNavigateUp() {

        // Navigating up is ignored while a request is loading, yet the event is still reported as
        // handled.
        if (!viewModel.isLoading()) {
            onBackPressed();
        }

        return true;
    }

    /**
     * performs validation of input and either shows errors or submits input
     * to view model
     */
    private void performSubmit() {

        // once client hits submit, hide keyboard
        hideKeyboard();

        boolean isEmailValid = true;

        // validate email
        if (TextUtils.isEmpty(forgotPasswordInputFieldsBinding.email.getText().toString())) {
            forgotPasswordInputFieldsBinding.emailTextInput.setError(getString(R.string.REQUIRED));
            isEmailValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(forgotPasswordInputFieldsBinding.email.getText()).matches()) {
            forgotPasswordInputFieldsBinding.emailTextInput.setError(getString(R.string.INVALID_EMAIL_FORMAT));
            isEmailValid = false;
        } else {
            forgotPasswordInputFieldsBinding.emailTextInput.setError(null);
        }

        // If the field contains an error, do not send anything to server
        if (isEmailValid) {
            // Disabling the error also collapses the space the text input layout reserved for the
            // message.
            forgotPasswordInputFieldsBinding.emailTextInput.setErrorEnabled(false);
            viewModel.submit(
                    forgotPasswordInputFieldsBinding.email.getText().toString());
        }
    }

    /**
     * hides keyboard once client submits text input
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        if (null != view) {
            // Calls getCurrentFocus again instead of using view; this depends on focus not
            // changing between the two calls.
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }
    //endregion

    //region ForgotPasswordViewModelCallback

    @Override
    public void updateUI() {
        // The submit button is disabled while loading so a second request cannot be sent
        // mid-flight.
        if (viewModel.isLoading()) {
            forgotPasswordInputFieldsBinding.progressWheel.setVisibility(View.VISIBLE);
            forgotPasswordInputFieldsBinding.submitButton.setEnabled(false);
        } else {
            forgotPasswordInputFieldsBinding.progressWheel.setVisibility(View.GONE);
            forgotPasswordInputFieldsBinding.submitButton.setEnabled(true);
        }
    }

    /**
     * Displays error messages to client
     * @param message error message
     */
    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Starts activity to enter new password
     */
    @Override
    public void startEnterNewPasswordActivity() {
        startVerifyPasswordActivity();
    }

    //endregion

    /**
     * starts activity to enter new password
     */
    private void startVerifyPasswordActivity() {
        Intent intent = new Intent(this, VerifyPasswordActivity.class);
        startActivity(intent);
    }

}
