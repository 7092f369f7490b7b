/*
 * Login screen that jumps straight to the next screen when LoginViewModel reports an existing
 * login; otherwise it checks that email and password are filled before passing them to
 * viewModel.login. The activity is the view model's LoginViewModelCallback, so results come back
 * through loginSuccess, updateUI, showMessage and showDialog. isPaused, set in onPause and cleared
 * in onResume, keeps dialogs from appearing while the screen is not in front. The activation
 * screen opens from onCreate on a fresh start when activation is pending, and from the positive
 * button of the dialog.
 */
package com.lorlerix.livesupport.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityLoginBinding;
import com.lorlerix.livesupport.databinding.LoginInputFieldsBinding;
import com.lorlerix.livesupport.viewmodel.AlertDialogViewModelCallback;
import com.lorlerix.livesupport.viewmodel.LoginViewModel;
import com.google.android.material.snackbar.Snackbar;

public class LoginActivity extends AppCompatActivity implements
  LoginViewModel.LoginViewModelCallback
{
  private ActivityLoginBinding binding;
  private LoginViewModel viewModel;
  /**
   * True between onPause and onResume; read only by showDialog.
   */
  private boolean isPaused;
  private LoginInputFieldsBinding loginInputFieldsBinding;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The theme must be set before super.onCreate so it applies to the views inflated afterwards.
    setTheme(R.style.BlumLSAppTheme);
    super.onCreate(savedInstanceState);
    // The activity passes itself as the callback the view model reports to.
    viewModel = new LoginViewModel(this);
    if(viewModel.isLoggedIn())
      continueAfterLogin();
    // Only on a fresh start, not on recreation such as rotation, so the activation screen is not
    // opened a second time.
    if(savedInstanceState == null)
      checkForWaitingActivation();
    binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
    loginInputFieldsBinding = binding.limitWidth;
    loginInputFieldsBinding.loginImage.setOnLongClickListener(view -> {
      // A long press on the login image shows a fixed text in a Snackbar.
      Snackbar.make(binding.getRoot(), "1.6.2", Snackbar.LENGTH_LONG).show();
      return true;
    });
    setupUI();
    setupLoginClickListener();
    setupSignupClickListener();
    setupForgotPasswordListener();
  }

  private void continueAfterLogin()
  {
    // The view model decides which activity follows the login.
    startActivity(new Intent(this, viewModel.getNextActivityClass()));
    finish();
  }

  private void checkForWaitingActivation()
  {
    if(viewModel.needsActivation())
      startActivationActivity();
  }

  private void setupUI()
  {
    // Sets Done as the keyboard action for the password field with no custom label.
    loginInputFieldsBinding.password.setImeActionLabel(null, EditorInfo.IME_ACTION_DONE);
  }

  private void setupLoginClickListener()
  {
    loginInputFieldsBinding.loginButton.setOnClickListener(v -> {
      hideKeyboard();
      performLogin();
    });
  }

  private void setupSignupClickListener()
  {
    binding.signUp.setOnClickListener(v -> startRegisterActivity());
  }

  private void setupForgotPasswordListener()
  {
      loginInputFieldsBinding.forgotPasswordText.setOnClickListener(v -> {
      startForgotPasswordActivity();
    });
  }

  private void startActivationActivity()
  {
    startActivity(new Intent(this, RegistrationActivationActivity.class));
  }

  private void hideKeyboard()
  {
    InputMethodManager imm = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
    // With no focused view there is no window token to use, so the keyboard is left as it is.
    if(getCurrentFocus() != null)
      imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
  }

  private void performLogin()
  {
    // Both fields are checked before returning, so both can show REQUIRED at the same time.
    boolean isOK = true;

    // TextUtils.isEmpty treats only a zero-length string as empty, so spaces alone pass this
    // check.
    if (TextUtils.isEmpty(loginInputFieldsBinding.email.getText().toString()))
    {
      loginInputFieldsBinding.userNameTextInput.setError(getString(R.string.REQUIRED));
      isOK = false;
    }
    if (TextUtils.isEmpty(loginInputFieldsBinding.password.getText().toString()))
    {
      loginInputFieldsBinding.passwordTextInput.setError(getString(R.string.REQUIRED));
      isOK = false;
    }

    if(isOK)
    {
      // Earlier REQUIRED errors are cleared only once both fields are filled.
      loginInputFieldsBinding.userNameTextInput.setErrorEnabled(false);
      loginInputFieldsBinding.passwordTextInput.setErrorEnabled(false);
      viewModel.login(loginInputFieldsBinding.email.getText().toString(), loginInputFieldsBinding.password.getText().toString());
    }
  }

  private void startRegisterActivity()
  {
    Intent intent = new Intent(this, PersonalDataActivity.class);
    intent.putExtra("ACTIVITY_IS_TYPE_REGISTER_EXTRA", true);
    startActivity(intent);
  }

  private void startForgotPasswordActivity()
  {
    Intent intent = new Intent(this, ForgotPasswordActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onPause()
  {
    isPaused = true;
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    isPaused = false;
    // The view model restarts on every resume, including the first one after onCreate.
    viewModel.start();
    super.onResume();
  }

  @Override
  public void loginSuccess()
  {
    continueAfterLogin();
  }

  @Override
  public void loginFailureUserInput(String errorMessage)
  {
  }

  @Override
  public void updateUI()
  {
    // While loading, login and sign-up are disabled so a second request cannot start.
    if(viewModel.isLoading())
    {
      loginInputFieldsBinding.progressWheel.setVisibility(View.VISIBLE);
      loginInputFieldsBinding.loginButton.setEnabled(false);
      binding.signUp.setEnabled(false);
    }
    else
    {
      loginInputFieldsBinding.progressWheel.setVisibility(View.GONE);
      loginInputFieldsBinding.loginButton.setEnabled(true);
      binding.signUp.setEnabled(true);
    }
    // Overwrites whatever is in the email field with the view model's username on every update.
    loginInputFieldsBinding.email.setText(viewModel.getUsername());
  }

  @Override
  public void showMessage(String message)
  {
    Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void showDialog(int title, String message, int okButtonText, AlertDialogViewModelCallback.DialogButtonType dialogButtonType)
  {
  }

  @Override
  public void showDialog(int title, int message, int okButtonText, AlertDialogViewModelCallback.DialogButtonType dialogButtonType)
  {
    // A dialog requested while paused is dropped, not queued for later.
    if(!isPaused)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme));
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setPositiveButton(okButtonText, (dialog, id) -> {
        // Every positive press opens the activation screen, whatever dialogButtonType was passed.
        startActivationActivity();
      });
      builder.show();
    }
  }
}
