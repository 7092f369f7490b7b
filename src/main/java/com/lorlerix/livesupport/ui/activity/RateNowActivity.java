/*
 * Takes the case id from the intent and builds a RateNowViewModel for it. An observer on the view
 * model's isLoading field drives the progress wheel and the submit button. Submit gathers the
 * solved choice, the star count and the comment and hands them to rateSupportCase. The view model
 * reports errors through showMessage and ends the screen through signalClose.
 */
package com.lorlerix.livesupport.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityRateNowBinding;
import com.lorlerix.livesupport.network.model.supportcase.Rating;
import com.lorlerix.livesupport.viewmodel.RateNowViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Rates a closed support case: solved or not, stars and a comment; closes once the rating is sent.
 */
public class RateNowActivity extends AppCompatActivity implements RateNowViewModel.RateNowViewModelCallback {

    private ActivityRateNowBinding binding;
    private RateNowViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rate_now);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.layout_rate_now);

        // A missing extra gives case id 0.
        viewModel = new RateNowViewModel(getIntent().getLongExtra("SUPPORT_CASE_ID_EXTRA", 0), this);
        // Any change to isLoading refreshes the UI, so the view model never has to call updateUI
        // itself for loading.
        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateUI();
            }
        });
        binding.content.submitButton.setOnClickListener(v -> rate());
    }

    private void rate() {
        // No choice made gives null, which the view model refuses with a message.
        int checked = binding.content.solvedGroup.getCheckedRadioButtonId();
        // With solved_no checked, Rating.WAS_NOT_SUCCESSFUL is sent. With nothing checked, the
        // group returns -1, neither id matches, and solved is null.
        Integer solved = checked == R.id.solved_yes ? Rating.WAS_SUCCESSFUL
                : checked == R.id.solved_no ? Rating.WAS_NOT_SUCCESSFUL : null;
        // The cast drops half stars, so 3.5 stars is sent as 3.
        viewModel.rateSupportCase(solved, (int) binding.content.ratingBar.getRating(),
                binding.content.comment.getText().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs first, and the superclass's navigate-up result is still returned.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void updateUI() {
        binding.content.progressWheel.setVisibility(viewModel.isLoading.get() ? View.VISIBLE : View.GONE);
        binding.content.submitButton.setEnabled(!viewModel.isLoading.get());
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void signalClose() {
        finish();
    }
}
