/*
 * One form serves two modes behind PersonalDataViewModelInterface. The intent extra selects
 * RegisterViewModel or UpdatePersonalDataViewModel. setupUI fills and configures the fields once
 * from the chosen view model. The main button reads every field at click time and passes the
 * strings to the view model. The view model answers through the callback methods: it refreshes the
 * loading state, shows messages, closes the screen, or moves on to code activation.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.databinding.ActivityPersonalDataBinding;
import com.lorlerix.livesupport.databinding.PersonalDataInputFieldsBinding;
import com.lorlerix.livesupport.viewmodel.PersonalDataViewModelInterface;
import com.lorlerix.livesupport.viewmodel.RegisterViewModel;
import com.lorlerix.livesupport.viewmodel.UpdatePersonalDataViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Personal data form: signs up a new account when started with ACTIVITY_IS_TYPE_REGISTER_EXTRA,
 * otherwise edits the signed-in user's data and offers the data information and deletion requests.
 */
public class PersonalDataActivity extends AppCompatActivity implements PersonalDataViewModelInterface.PersonalDataViewModelCallback {

    private ActivityPersonalDataBinding binding;
    private PersonalDataInputFieldsBinding inputFieldsBinding;
    private PersonalDataViewModelInterface viewModel;
    /**
     * Besides choosing the view model, this hides the data request and deletion buttons in sign-up
     * mode.
     */
    private boolean isRegister;

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection through the application component runs before the view model is built and
        // before any view exists.
        BlumApplication.getInstance().getBlumComponent().inject(this);

        // A missing extra reads as false, so an intent without it opens edit mode.
        isRegister = getIntent().getBooleanExtra("ACTIVITY_IS_TYPE_REGISTER_EXTRA", false);
        viewModel = isRegister ? new RegisterViewModel(this) : new UpdatePersonalDataViewModel(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_data);
        setSupportActionBar(binding.toolbar);
        // The title resource comes from the view model, so each mode supplies its own.
        getSupportActionBar().setTitle(viewModel.getTitleRId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The input fields live in an included layout; all field access below goes through this
        // binding.
        inputFieldsBinding = binding.content.inputFields;
        setupUI();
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

    private void setupUI() {
        // GONE hides the password row without leaving empty space.
        inputFieldsBinding.passwordTextInput.setVisibility(viewModel.showPassword() ? View.VISIBLE : View.GONE);
        // A fixed e-mail is shown as text instead of an input.
        if (!viewModel.isEmailEditable()) {
            inputFieldsBinding.emailTextInput.setVisibility(View.GONE);
            inputFieldsBinding.emailTextView.setVisibility(View.VISIBLE);
            inputFieldsBinding.emailTextView.setText(viewModel.getEmail());
        }
        // The e-mail input is filled even when hidden, because the button handler reads the e-mail
        // from this field and not from the text view.
        inputFieldsBinding.email.setText(viewModel.getEmail());
        inputFieldsBinding.firstName.setText(viewModel.getFirstname());
        inputFieldsBinding.lastname.setText(viewModel.getLastname());
        inputFieldsBinding.company.setText(viewModel.getCompany());
        inputFieldsBinding.occupation.setText(viewModel.getOccupation());

        inputFieldsBinding.signupButton.setText(viewModel.getButtonTextRId());
        // Values are read when the button is pressed, not at setup. Hidden fields still pass their
        // current text, in the order first name, last name, e-mail, occupation, company, password.
        inputFieldsBinding.signupButton.setOnClickListener(v -> viewModel.onButtonClick(
                inputFieldsBinding.firstName.getText().toString(),
                inputFieldsBinding.lastname.getText().toString(),
                inputFieldsBinding.email.getText().toString(),
                inputFieldsBinding.occupation.getText().toString(),
                inputFieldsBinding.company.getText().toString(),
                inputFieldsBinding.password.getText().toString()));

        // The data information and deletion requests only make sense for an existing account, so
        // sign-up mode hides both.
        binding.content.requestDataButton.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        binding.content.deleteAccountButton.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        binding.content.requestDataButton.setOnClickListener(v -> viewModel.onRequestUserDataInformationButtonClick());
        binding.content.deleteAccountButton.setOnClickListener(v -> viewModel.onRequestUserDeletionButtonClick());
    }

    //region PersonalDataViewModelCallback

    @Override
    public void updateUI() {
        // Read once, so the progress wheel and all three buttons switch together.
        boolean isLoading = viewModel.isLoading();
        inputFieldsBinding.progressWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // While a request runs, every action button is disabled so no second request can start.
        inputFieldsBinding.signupButton.setEnabled(!isLoading);
        binding.content.requestDataButton.setEnabled(!isLoading);
        binding.content.deleteAccountButton.setEnabled(!isLoading);
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startRegistrationActivationActivity() {
        // Finishing the form means Back from activation does not reopen it.
        startActivity(new Intent(this, RegistrationActivationActivity.class));
        finish();
    }

    //endregion
}
