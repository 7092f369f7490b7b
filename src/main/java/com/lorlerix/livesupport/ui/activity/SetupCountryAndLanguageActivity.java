/*
 * Runs a two-step onboarding in a ViewPager: first a market list, then a language list, each a
 * SimpleListFragment. The pager's scroll callback updates the toolbar title, the Back and Next
 * buttons and the dot indicators, and it resets and reloads the current page's list. Selecting a
 * list item calls back through onListItemSelected to enable Next. On the last page, Next sends the
 * temporary market and language from AuthenticationRepository, together with the stored user's
 * details, to the API and opens CaseListPagerActivity on success. Leaving through Back on the
 * first page, the up arrow or onStop tells both fragments that onboarding was aborted.
 */
package com.lorlerix.livesupport.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.databinding.ActivityPagerBinding;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.api.ApiClient;
import com.lorlerix.livesupport.network.model.UserData;
import com.lorlerix.livesupport.network.model.UserDataResponse;
import com.lorlerix.livesupport.repository.AuthenticationRepository;
import com.lorlerix.livesupport.ui.fragment.LanguageSelectionFragment;
import com.lorlerix.livesupport.ui.fragment.MarketSelectionFragment;
import com.lorlerix.livesupport.ui.fragment.SimpleListFragment;
import com.lorlerix.livesupport.ui.helper.LoadingDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetupCountryAndLanguageActivity extends AppCompatActivity implements SimpleListFragment.OnSimpleListFragmentInteractionListener {
    /**
     * Must match the adapter's titles array and the cases in getItem, and it bounds every loop
     * over fragments and indicators.
     */
    private static final int NUM_PAGES = 2;
    private ActivityPagerBinding binding;
    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * One dot per page, built in setupViewPagerIndicators and indexed by pager position.
     */
    private ImageView[] indicators;
    private Button nextButton;
    private Button backButton;
    /**
     * True from the moment the last-page request is sent until either of its callbacks runs;
     * exposed through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Boolean intent extra; when true the toolbar shows an up arrow, which aborts the onboarding
     * and finishes.
     */
    public static final String SHOW_BACK_BUTTON_EXTRA = "SHOW_BACK_BUTTON_EXTRA";

    @Inject
    ApiClient apiClient;
    @Inject
    AuthenticationRepository authenticationRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so apiClient and authenticationRepository are set
        // before anything else in the activity runs.
        BlumApplication.getInstance().getBlumComponent().inject(this);

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pager);

        setSupportActionBar(binding.toolbar);

        if (getIntent() != null && getIntent().getBooleanExtra(SHOW_BACK_BUTTON_EXTRA, false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Order matters: the indicators are sized from the adapter created here, and
        // handlePageChange needs the buttons and indicators, which all exist by the time the pager
        // calls back after layout.
        setupViewPager();

        setupViewPagerIndicators();

        setupButtons();

    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when the activity moves to the background, not only when
        // the user leaves onboarding.
        onOnboardingAborted();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow aborts and closes from any page, unlike onBackPressed, which steps
                // back a page first.
                onOnboardingAborted();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public boolean isLoading() {
        return isLoading;
    }

    private void setupViewPager() {
        // The layout holds two pagers; only the one bound as nonSwipeablePager is shown and used,
        // and this activity changes its page from nextPage and onBackPressed.
        binding.nonSwipeablePager.setVisibility(View.VISIBLE);
        binding.swipeablePager.setVisibility(View.GONE);
        mPager = binding.nonSwipeablePager;
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last position seen by onPageScrolled, used to tell a forward move from a backward
            // one.
            private int previousPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page change animates, so everything
                // below runs many times per change and must be safe to repeat.
                binding.toolbarTitle.setText(mPagerAdapter.getPageTitle(position));
                handlePageChange(position);
                // Only pages the adapter has instantiated are in its map; the instanceof check
                // also skips a null entry.
                if(mPagerAdapter.getFragment(position) instanceof SimpleListFragment) {

                    ((SimpleListFragment) mPagerAdapter.getFragment(position)).resetSelection();


                    // Page 0 always reloads with false; a later page reloads with true only on a
                    // forward move. Example: previousPosition 0 and position 1 gives
                    // reloadData(true); the next callback at position 1 has previousPosition 1 and
                    // reloads nothing.
                    if(position == 0) {
                        ((SimpleListFragment) mPagerAdapter.getFragment(position)).reloadData(false);
                    } else if(position > previousPosition) {
                        ((SimpleListFragment) mPagerAdapter.getFragment(position)).reloadData(true);
                    }

                }
                previousPosition = position;

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void handlePageChange(int position) {
        // Next is disabled on each pager callback and is enabled again only when a list item is
        // selected, through onListItemSelected.
        nextButton.setEnabled(false);

        // Page 1 is the last page, so its button is labelled as the start action, because there
        // Next sends the request instead of moving on.
        if (position == 1) {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.ONBOARDING_START));
        } else {
            nextButton.setText(BlumApplication.getInstance().getResources().getString(R.string.ONBOARDING_NEXT));
        }

        backButton.setEnabled(position > 0);

        if (position == 0) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }


        // Resets every dot, then marks the current one; position must be below NUM_PAGES.
        for (int i = 0; i < NUM_PAGES; i++) {
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));
        }
        indicators[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    private void setupButtons() {
        backButton = binding.leftButton;
        // The on-screen Back button behaves like the system Back key: it steps back a page, or
        // aborts on the first page.
        backButton.setOnClickListener(v -> onBackPressed());
        nextButton = binding.rightButton;
        nextButton.setOnClickListener(v -> nextPage());
    }

    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            onOnboardingAborted();
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * On the last page, both fragments confirm first, and only then are the temporary market and
     * language read from the repository. The name, company and occupation are sent as stored. On
     * success the returned user is stored and CaseListPagerActivity opens with
     * FLAG_ACTIVITY_CLEAR_TOP. On error the dialog closes and the message appears in a Snackbar,
     * leaving the user on this page.
     */
    public void nextPage() {

        if (mPager.getCurrentItem() == NUM_PAGES - 1) {
            isLoading = true;
            AlertDialog loadingDialog = LoadingDialog.create(this);
            loadingDialog.show();
            onConfirmButtonPressed();
            UserData userData = authenticationRepository.retrieveUserData();
            apiClient.updatePersonalUserData(authenticationRepository.getTempMarketSelection(),
                    authenticationRepository.getTempLanguageSelection(),
                    userData.getFirstname(),
                    userData.getLastname(), userData.getCompany(),
                    userData.getOccupation(), new ApiCallback<UserDataResponse>() {
                        @Override
                        public void success(UserDataResponse response) {
                            isLoading = false;
                            authenticationRepository.storeUserData(response.getUser());
                            loadingDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), CaseListPagerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void error(String errorType, String message) {
                            isLoading = false;
                            loadingDialog.dismiss();
                            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
                        }
                    });
        } else {
            onConfirmButtonPressed();
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * The cast assumes every page holds a SimpleListFragment. A page the adapter has not
     * instantiated yet gives null here and throws.
     */
    private void onConfirmButtonPressed() {
        for (int i = 0; i < NUM_PAGES; i++) {
            ((SimpleListFragment) mPagerAdapter.getFragment(i)).onConfirmButtonPressed();
        }
    }

    /**
     * Called on Back from the first page, on the up arrow and on every onStop.
     */
    private void onOnboardingAborted() {
        for (int i = 0; i < NUM_PAGES; i++) {
            ((SimpleListFragment) mPagerAdapter.getFragment(i)).onOnboardingAborted();
        }
    }

    /**
     * Next stays enabled only until the next pager callback runs handlePageChange and disables it
     * again.
     */
    public void activateNextButton() {
        nextButton.setEnabled(true);
    }

    private void setupViewPagerIndicators() {
        // Sized from the adapter's count, so there is exactly one dot per page.
        indicators = new ImageView[mPagerAdapter.getCount()];

        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_page_indicator));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds 4 dp on each side; at a density of 2.0 that is 8 px.
            params.setMargins(convertDpToPixels(4), 0, convertDpToPixels(4), 0);
            binding.viewPagerIndicator.addView(indicators[i], params);
        }
        // Page 0 starts out selected; handlePageChange moves the mark later.
        indicators[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_page_indicator));
    }

    private int convertDpToPixels(int dp) {
        // applyDimension multiplies by the screen density and the cast truncates: 3 dp at a
        // density of 1.5 gives 4.5, stored as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onListItemSelected() {
        activateNextButton();
    }

    /**
     * Creates the two list pages and keeps its own position-to-fragment map, so the activity can
     * reach the live fragment for each page through getFragment.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles by position, read by the page listener to set the toolbar title.
         */
        private String[] titles = {getString(R.string.MARKET), BlumApplication.getInstance().getResources().getString(R.string.LANGUAGE)};
        private Map<Integer, Fragment> fragments = new HashMap<>();

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            SimpleListFragment fragment;
            // Position 0 gets the market list; any other position gets the language list.
            switch (position) {
                case 0:
                    fragment = new MarketSelectionFragment();
                    break;
                default:
                    fragment = new LanguageSelectionFragment();
                    break;

            }
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * Also records the fragments that the adapter restores from saved state after a
         * recreation, for which getItem is not called.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(object);
        }

        public Fragment getFragment(int position) {
            // Returns null for a position whose fragment has not been instantiated.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
