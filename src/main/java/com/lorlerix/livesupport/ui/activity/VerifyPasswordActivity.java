/*
 * Shows the forgot-password layout as a new-password screen: setupUI swaps the email field for the
 * password field, and the submit button's listener runs performSubmit, which requires a non-empty
 * password before moving on. The entered password travels to RegistrationActivationActivity as an
 * Intent extra under the VERIFY_PASSWORD key, so that screen reads it from there.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityForgotPasswordBinding;
import com.lorlerix.livesupport.databinding.ForgotPasswordInputFieldsBinding;

public class VerifyPasswordActivity extends AppCompatActivity {

    /**
     * Extra key under which the typed password is handed to the next activity.
     */
    public static final String VERIFY_PASSWORD = "VERIFY_PASSWORD";

    private ActivityForgotPasswordBinding binding;
    private ForgotPasswordInputFieldsBinding forgotPasswordInputFieldsBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        setSupportActionBar(binding.toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran first with the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        forgotPasswordInputFieldsBinding = binding.content.limitWidth;
        setupUI();

        // Listeners
        forgotPasswordInputFieldsBinding.submitButton.setOnClickListener(view -> performSubmit());
    }

    private void setupUI() {

        forgotPasswordInputFieldsBinding.title.setText(R.string.ENTER_NEW_PASSWORD);
        forgotPasswordInputFieldsBinding.passwordTextInput.setVisibility(View.VISIBLE);
        forgotPasswordInputFieldsBinding.emailTextInput.setVisibility(View.GONE);
    }

    private void performSubmit() {
        boolean isValid = true;

        // Only emptiness is checked, so text made only of spaces passes.
        if (TextUtils.isEmpty(forgotPasswordInputFieldsBinding.password.getText().toString())) {
            forgotPasswordInputFieldsBinding.passwordTextInput.setError(getString(R.string.REQUIRED));
            isValid = false;
        }

        if (isValid) {
            // Clears an error left by an earlier empty submit before leaving the screen.
            forgotPasswordInputFieldsBinding.passwordTextInput.setErrorEnabled(false);
            startActivationActivity();
        }
    }

    private void startActivationActivity() {
        Intent intent = new Intent(this, RegistrationActivationActivity.class);
        intent.putExtra(VERIFY_PASSWORD, forgotPasswordInputFieldsBinding.password.getText().toString());
        startActivity(intent);
    }
}
