/*
 * Builds a pager whose page count is read once from OnboardingViewModel when the screen opens. The
 * adapter asks the same view model which page type sits at each position. Button presses are
 * passed to the view model together with the current page index. The view model then drives
 * navigation back through the Callback methods: swipe forward, jump to the permission page,
 * request permissions, or leave. Any page change refreshes the skip button. The permission result
 * always ends in startNextActivity, whatever was granted.
 */
package com.lorlerix.livesupport.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.databinding.ActivityPagerBinding;
import com.lorlerix.livesupport.ui.fragment.OnboardingContentFragment;
import com.lorlerix.livesupport.viewmodel.OnboardingViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Swipeable introduction shown once after the first login: welcome, introduction and, while a
 * permission is missing, the permission request; then the next screen of the start logic.
 */
public class OnboardingActivity extends AppCompatActivity implements OnboardingViewModel.Callback,
        OnboardingContentFragment.OnOnboardingContentInteractionListener {

    /**
     * Only a result carrying this code is handled in onRequestPermissionsResult; results with
     * other codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private ActivityPagerBinding binding;
    private OnboardingViewModel viewModel;
    private ViewPager pager;

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before the adapter is set, because the adapter reads its page
        // count and page types from it. This activity is passed in as the callback.
        viewModel = new OnboardingViewModel(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pager);
        // Only the left button is used, as Skip, so the toolbar and the right button are hidden.
        binding.toolbar.setVisibility(View.GONE);
        binding.rightButton.setVisibility(View.GONE);

        pager = binding.swipeablePager;
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager(), viewModel.getNumberOfPages()));
        // Fires for swipes and for setCurrentItem calls from swipeForward or
        // goToPermissionFragment alike, so the skip button always matches the shown page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateUI();
            }
        });

        binding.leftButton.setText(R.string.ONBOARDING_SKIP);
        // The current index goes to the view model, which decides what skipping from that page
        // means.
        binding.leftButton.setOnClickListener(v -> viewModel.onSkipButtonPressed(pager.getCurrentItem()));
        // The first page is never reported through onPageSelected, so its skip state is set here.
        updateUI();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Onboarding goes on whatever the user granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            startNextActivity();
        }
    }

    //endregion

    //region OnOnboardingContentInteractionListener

    @Override
    public void onButtonClick() {
        // A button inside a content fragment is handled like the skip button, keyed by the page
        // the pager shows now.
        viewModel.onButtonClick(pager.getCurrentItem());
    }

    //endregion

    //region OnboardingViewModel.Callback

    @Override
    public void updateUI() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between pages.
        binding.leftButton.setVisibility(viewModel.isSkipButtonVisibleForPageAt(pager.getCurrentItem()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void startNextActivity() {
        // A new AppStartLogicHandler works out the next screen. finish removes onboarding from the
        // back stack so Back cannot return to it.
        startActivity(new AppStartLogicHandler().nextIntent(this));
        finish();
    }

    @Override
    public void requestPermission() {
        // All three permissions are asked in one dialog sequence; the answer comes back once,
        // under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void swipeForward() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void goToPermissionFragment() {
        // The index is looked up by type because where the permission page sits depends on the
        // view model.
        pager.setCurrentItem(viewModel.getPageIndexFromPageType(OnboardingViewModel.PageType.PERMISSION), true);
    }

    //endregion

    /**
     * The page count is fixed when the screen opens, so granting permissions on the way does not
     * change the pages under the pager.
     */
    private class OnboardingPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count captured when the screen opened.
         */
        private final int count;

        OnboardingPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // The default branch serves the welcome page and any type not listed above.
            switch (viewModel.getPageTypeForPageAt(position)) {
                case INTRODUCTION:
                    // The introduction fragment is told whether a permission page follows it.
                    return OnboardingContentFragment.createOnboardingIntroductionFragment(viewModel.showPermissionScreen());
                case PERMISSION:
                    return OnboardingContentFragment.createOnBoardingRequestPermissions();
                default:
                    return OnboardingContentFragment.createOnboardingWelcomeFragment();
            }
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
