package com.lorlerix.livesupport.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityChangePasswordBinding;
import com.lorlerix.livesupport.databinding.ChangePasswordInputFieldsBinding;
import com.lorlerix.livesupport.ui.helper.LoadingDialog;
import com.lorlerix.livesupport.viewmodel.AlertDialogViewModelCallback;
import com.lorlerix.livesupport.viewmodel.ChangePasswordViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Activity for changing password
 */
public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordViewModel.ChangePasswordViewModelCallback {

    private ActivityChangePasswordBinding binding;
    private ChangePasswordInputFieldsBinding changePasswordInputFieldsBinding;
    private ChangePasswordViewModel viewModel;
    private AlertDialog loadingDialog;

    //region Lifecycle Methods

    /**
     * Inflates layout, sets up data binding and layout bindings, views
     * setup toolbar
     * add buttons functionality
     *
     * @param savedInstanceState is activities previous state, if a crash occurred. Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is built before the layout is bound, so it must not call back into the UI
        // from its constructor; updateUI would reach a null binding.
        viewModel = new ChangePasswordViewModel(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        setSupportActionBar(binding.toolbar);

        changePasswordInputFieldsBinding = binding.limitWidth;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        changePasswordInputFieldsBinding.changePasswordButton.setOnClickListener(v -> sendChangePasswordRequest());
    }

    /**
     * closes current activity
     *
     * @param item is selected item from menu
     * @return true if the event was consumed here, otherwise the result of standard processing
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * sends the entered old and new password to the view model
     */
    private void sendChangePasswordRequest() {
        // getEditText can return null if the text input layout holds no edit text, which would
        // throw here.
        String oldPassword = changePasswordInputFieldsBinding.oldPasswordTextInput.getEditText().getText().toString();
        String newPassword = changePasswordInputFieldsBinding.newPasswordTextInput.getEditText().getText().toString();
        viewModel.changePassword(oldPassword, newPassword);
    }
    //endregion

    /**
     * Displays loading dialog
     *
     * @param show true -> display/ false either remove dialog
     */
    private void displayLoadingDialog(boolean show) {
        // Only dismisses when a dialog exists and creates one only when none exists, so repeated
        // updateUI calls with the same loading state never stack dialogs or dismiss twice.
        if (loadingDialog != null && !show) {
            loadingDialog.dismiss();
            loadingDialog = null;
        } else if (loadingDialog == null && show){
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.show();
        }
    }

    //region ChangePasswordViewModelCallback
    @Override
    public void updateUI() {
        // The dialog follows the view model's loading flag on every UI update rather than being
        // driven by the click itself.
        displayLoadingDialog(viewModel.isLoading());
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDialog(int title, String message, int buttonTitle, AlertDialogViewModelCallback.DialogButtonType btnType) {

    }

    @Override
    public void showDialog(int title, int message, int buttonTitle, AlertDialogViewModelCallback.DialogButtonType btnType) {

    }

    //endregion

}
