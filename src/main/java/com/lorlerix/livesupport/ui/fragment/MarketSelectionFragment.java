/*
 * Supplies a MarketsViewModel to SimpleListFragment, which then drives the list.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.os.Bundle;

import com.lorlerix.livesupport.viewmodel.MarketsViewModel;

/**
 * {@link SimpleListFragment} that lists markets through a {@link MarketsViewModel}
 */
public class MarketSelectionFragment extends SimpleListFragment {

    public MarketSelectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set when the base class's
        // onCreate runs.
        viewModel = new MarketsViewModel(this);
        super.onCreate(savedInstanceState);
    }
}
