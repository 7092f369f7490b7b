/*
 * Each settings row starts its own screen directly. Logout goes through SettingsViewModel, which
 * reports progress through displayLoading and errors through showFailure. The activity keeps at
 * most one loading dialog and tracks it in loadingDialog.
 */
package com.lorlerix.livesupport.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivitySettingsBinding;
import com.lorlerix.livesupport.ui.helper.LoadingDialog;
import com.lorlerix.livesupport.viewmodel.SettingsViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Settings hub: opens the screens for personal data, password, market and language and the terms
 * of use, and logs out.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsViewModel.SettingsViewModelCallBack {

    private ActivitySettingsBinding binding;
    private SettingsViewModel viewModel;
    /**
     * Non-null exactly while a loading dialog is shown.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SettingsViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the register extra the personal data screen edits the stored user.
        binding.personalData.setOnClickListener(v -> startActivity(new Intent(this, PersonalDataActivity.class)));
        binding.changePassword.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordActivity.class)));
        // The extra tells the market and language screen to offer a way back, since here it is
        // opened from settings.
        binding.marketAndLanguage.setOnClickListener(v -> startActivity(new Intent(this, SetupCountryAndLanguageActivity.class)
                .putExtra(SetupCountryAndLanguageActivity.SHOW_BACK_BUTTON_EXTRA, true)));
        // Terms already accepted open for review: Up instead of Next, unchecking revokes them.
        binding.termsOfUse.setOnClickListener(v -> startActivity(new Intent(this, TermsOfUseActivity.class)));
        binding.logout.setOnClickListener(v -> viewModel.logout());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFailure(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void displayLoading(boolean isLoading) {
        // Only real state changes act. A second true while a dialog is up, or false with none
        // shown, does nothing, so repeated calls never stack dialogs.
        if (loadingDialog != null && !isLoading) {
            loadingDialog.dismiss();
            // Cleared so that the next true builds a fresh dialog.
            loadingDialog = null;
        } else if (loadingDialog == null && isLoading) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.show();
        }
    }
}
