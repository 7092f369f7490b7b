/*
 * Reads an optional new password from the intent. Its presence switches the screen between
 * confirming a sign-up and confirming a password reset. Every edit of the code field is pushed to
 * ActivationViewModel, and resend requests carry the current mode. The view model reports back
 * through loading refreshes, snackbar messages and modal dialogs; the dialog's button type decides
 * whether the user goes to login, goes back, or stays.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityRegistrationActivationBinding;
import com.lorlerix.livesupport.databinding.ContentRegistrationActivationBinding;
import com.lorlerix.livesupport.viewmodel.ActivationViewModel;
import com.lorlerix.livesupport.viewmodel.AlertDialogViewModelCallback;
import com.google.android.material.snackbar.Snackbar;

/**
 * Takes the e-mailed code: without extra it confirms a sign-up, with
 * VerifyPasswordActivity.VERIFY_PASSWORD it sets that new password.
 */
public class RegistrationActivationActivity extends AppCompatActivity implements ActivationViewModel.ActivationViewModelCallback {

    private ActivityRegistrationActivationBinding binding;
    private ContentRegistrationActivationBinding contentBinding;
    private ActivationViewModel viewModel;
    /**
     * Null means sign-up mode; non-null means the password reset mode.
     */
    private String password;

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ActivationViewModel(this);
        // The new password must be known before any code is entered, as it selects the mode.
        password = getIntent().getStringExtra(VerifyPasswordActivity.VERIFY_PASSWORD);
        // The password is set on the view model before any code can be typed, so the first code
        // update already sees the mode.
        if (password != null) {
            viewModel.setPassword(password);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration_activation);
        setSupportActionBar(binding.toolbar);
        // The same null check picks the title: FORGOT_PASSWORD when a password came in, otherwise
        // SIGNUP_ACTIVATION.
        getSupportActionBar().setTitle(password != null ? R.string.FORGOT_PASSWORD : R.string.SIGNUP_ACTIVATION);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contentBinding = binding.content;
        contentBinding.activationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full field text is sent after every change, so the view model always holds
                // the latest code; nothing here submits it.
                viewModel.setActivationCode(s.toString());
            }
        });
        // true asks for a password reset code, false for a sign-up activation code.
        contentBinding.resendButton.setOnClickListener(v -> viewModel.resendActivationCode(password != null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    //endregion

    //region ActivationViewModelCallback

    @Override
    public void updateUI() {
        contentBinding.progressWheel.setVisibility(viewModel.isLoading() ? View.VISIBLE : View.GONE);
        // Resend is blocked while a request runs, so two resends cannot overlap.
        contentBinding.resendButton.setEnabled(!viewModel.isLoading());
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDialog(int title, int message, int buttonText, AlertDialogViewModelCallback.DialogButtonType buttonType) {
        // The message resource is resolved to text and the String overload builds the dialog.
        showDialog(title, getString(message), buttonText, buttonType);
    }

    @Override
    public void showDialog(int title, String message, int buttonText, AlertDialogViewModelCallback.DialogButtonType buttonType) {
        // ContextThemeWrapper applies the app's dialog theme to this builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme));
        builder.setTitle(title);
        builder.setMessage(message);
        // Neither Back nor an outside tap closes the dialog, so the button's action always decides
        // what happens.
        builder.setCancelable(false);
        builder.setPositiveButton(buttonText, (dialog, id) -> {
            switch (buttonType) {
                case LOGIN:
                    Intent intent = new Intent(this, LoginActivity.class);
                    // CLEAR_TOP: if LoginActivity is already in the task, the screens above it are
                    // cleared and it comes to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                case BACK:
                    finish();
                    break;
                default:
                    // Any other button type just closes the dialog and keeps the user on this
                    // screen.
                    dialog.dismiss();
                    break;
            }
        });
        builder.show();
    }

    @Override
    public void resendActivationCodeFeedback(int strId) {
        // Both feedback variants end up as the same long snackbar; this one resolves a string
        // resource first.
        showMessage(getString(strId));
    }

    @Override
    public void resendActivationCodeFeedback(String errorMessage) {
        showMessage(errorMessage);
    }

    //endregion
}
