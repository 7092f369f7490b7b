/*
 * Supplies a LanguageViewModel to SimpleListFragment, which then drives the list.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.os.Bundle;

import com.lorlerix.livesupport.viewmodel.LanguageViewModel;

/**
 * {@link SimpleListFragment} that lists languages through a {@link LanguageViewModel}
 */
public class LanguageSelectionFragment extends SimpleListFragment {

    public LanguageSelectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set when the base class's
        // onCreate runs.
        viewModel = new LanguageViewModel(this);
        super.onCreate(savedInstanceState);
    }

}
