/*
 * Builds the case list screen: a pager with two CaseListFragment pages, one per list type, each
 * with its own title, plus a floating button and a menu. A new case starts from a text dialog
 * whose text goes to CaseListPageViewModel. The view model reports back through Callback to show
 * errors, open a case's detail or prefill the dialog. The view model's observer is removed in
 * onDestroy.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.databinding.ActivityTabbedPagerBinding;
import com.lorlerix.livesupport.databinding.DialogEdittextBinding;
import com.lorlerix.livesupport.ui.fragment.CaseListFragment;
import com.lorlerix.livesupport.viewmodel.CaseListPageViewModel;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

/**
 * The user's support cases on two tabs, open and closed, with the button for a new case and the
 * way to the settings.
 */
public class CaseListPagerActivity extends AppCompatActivity implements CaseListPageViewModel.Callback {

    /**
     * Set by the injection at the start of onCreate, before the view model exists.
     */
    @Inject
    AppStartLogicHandler logicHandler;

    private ActivityTabbedPagerBinding binding;
    private CaseListPageViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the field is set before any restored fragments are
        // recreated.
        BlumApplication.getInstance().getBlumComponent().inject(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tabbed_pager);
        setSupportActionBar(binding.toolbar);

        viewModel = new CaseListPageViewModel(this);

        binding.pager.setAdapter(new CaseListPagerAdapter(getSupportFragmentManager()));
        binding.tabs.setupWithViewPager(binding.pager);
        // A null title leaves the question field empty.
        binding.fab.setOnClickListener(v -> showNewSupportCaseDialog(null));
    }

    @Override
    protected void onDestroy() {
        viewModel.removeObserver();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Other items, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the question that opens the new case, prefilled with the given title if any.
     */
    private void showNewSupportCaseDialog(String title) {
        DialogEdittextBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edittext, null, false);
        dialogBinding.editText.setHint(R.string.case_question_hint);
        // With null the field is empty, so the hint shows.
        dialogBinding.editText.setText(title);
        // The text is sent as typed, even when it is empty. Cancelling creates nothing.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme))
                .setTitle(R.string.layout_new_case)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.layout_send, (dialog, which) ->
                        viewModel.createNewSupportCase(dialogBinding.editText.getText().toString()))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    @Override
    public void showError(String errorMessage) {
        Snackbar.make(binding.getRoot(), errorMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openSupportCaseDetail(long supportCaseId) {
        Intent intent = new Intent(this, CaseDetailPagerActivity.class);
        // The key matches the one CaseDetailPagerActivity reads, which falls back to 0 when it is
        // absent.
        intent.putExtra("CASE_ENTRY_ID_EXTRA", supportCaseId);
        startActivity(intent);
    }

    /**
     * A title handed in from outside only prefills the question; the user still confirms it.
     */
    @Override
    public void makeSupportCase(String title) {
        showNewSupportCaseDialog(title);
    }

    private class CaseListPagerAdapter extends FragmentPagerAdapter {
        /**
         * listTypes and titles are parallel arrays: position 0 is the open list and 1 the closed
         * one. The page count comes from listTypes.
         */
        private final int[] listTypes = {CaseListFragment.LIST_TYPE_OPEN, CaseListFragment.LIST_TYPE_CLOSED};
        private final int[] titles = {R.string.case_tab_open, R.string.layout_closed};

        CaseListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CaseListFragment.newInstance(listTypes[position]);
        }

        @Override
        public int getCount() {
            return listTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
