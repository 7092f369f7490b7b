/*
 * Abstract base for a selectable list backed by a SimpleListNetworkViewModel. This class never
 * assigns viewModel, yet onCreateView binds it and reads its items without a null check, so it
 * must be set before the view is created. The view model calls back through BaseViewModelCallback:
 * updateUI syncs the refresh spinner, the adapter contents and the empty or retry view, and
 * showMessage shows a Snackbar whose OK action reloads. Tapping a row, or restoring the
 * preselected one at setup, marks it in the adapter, stores it on the view model and notifies the
 * host activity.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentSettingsSelectionBinding;
import com.lorlerix.livesupport.ui.adapter.SimpleListItemAdapter;
import com.lorlerix.livesupport.ui.helper.ItemClickSupport;
import com.lorlerix.livesupport.viewmodel.BaseViewModelCallback;
import com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel;
import com.google.android.material.snackbar.Snackbar;

public abstract class SimpleListFragment extends Fragment implements BaseViewModelCallback {

    /**
     * Null until onCreateView runs.
     */
    protected FragmentSettingsSelectionBinding binding;
    protected SimpleListItemAdapter adapter;

    protected SimpleListNetworkViewModel viewModel;
    private OnSimpleListFragmentInteractionListener listener;

    /**
     * A swipe only asks the view model to reload; the spinner is later switched on and off by
     * updateUI through setRefreshing.
     */
    protected void setupPullToRefresh() {
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.reload();
            }
        });
        binding.swipeContainer.setColorSchemeResources(R.color.blumColor);
    }

    protected void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            showRefreshIndicator();
        } else {
            hideRefreshIndicator();
        }
    }

    /**
     * Posting defers the change to the view's message queue, so it runs on the UI thread after the
     * current pass, including when updateUI is called during view creation.
     */
    private void showRefreshIndicator() {
        binding.swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeContainer.setRefreshing(true);
            }
        });
    }

    private void hideRefreshIndicator() {
        binding.swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Only clears the adapter's highlight; the view model keeps its selected item.
     */
    public void resetSelection() {
        if (adapter != null) {
            adapter.resetSelection();
        }
    }

    /**
     * Loads only when forced or when there are no items yet: with three items, reloadData(false)
     * does nothing, and with zero items it reloads.
     */
    public void reloadData(boolean forceReload) {
        if (viewModel != null && (forceReload || viewModel.getItems().isEmpty())) {
            viewModel.reload();
        }
    }

    /**
     * Like onOnboardingAborted below, this is a no-op until a view model is set.
     */
    public void onConfirmButtonPressed() {
        if (viewModel != null) {
            viewModel.onConfirmButtonPressed();
        }
    }

    public void onOnboardingAborted() {
        if (viewModel != null) {
            viewModel.onOnboardingAborted();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_selection, container, false);
        // Bound before setup so that layout expressions see the view model from the first frame.
        binding.setItemViewModel(viewModel);

        setupRecyclerView();
        setupPullToRefresh();

        // Applies the current loading state and empty view at once instead of waiting for the next
        // view model callback.
        updateUI();

        return binding.getRoot();
    }

    protected void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new SimpleListItemAdapter();
        // Fills the adapter with the items already loaded; later updateUI calls replace the whole
        // list.
        adapter.replaceAll(viewModel.getItems());

        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                selectItemAtPosition(position);
            }
        });

        // Goes through selectItemAtPosition, so the host's onListItemSelected also fires at
        // creation when the view model reports a selection.
        selectPreselectedItem();
    }

    @Override
    public void updateUI() {
        // View model callbacks can arrive while the fragment is not added, when binding and
        // adapter would be missing or stale.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (viewModel != null) {
            setRefreshing(viewModel.isLoading());
            adapter.replaceAll(viewModel.getItems());
            handleEmptyScreen();
        }
    }

    @Override
    public void showMessage(String text) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        Snackbar snackbar = Snackbar
                .make(binding.getRoot(), text, Snackbar.LENGTH_LONG);
        // The OK action retries the load rather than only dismissing the message.
        snackbar.setAction(R.string.OK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.reload();
            }
        });

        View view = snackbar.getView();
        // The instanceof check skips the line limit if the snackbar's text view cannot be found;
        // four lines let long messages show in full.
        View snackbarText = view.findViewById(R.id.snackbar_text);
        if (snackbarText instanceof TextView) {
            TextView snackbarTextView = (TextView) snackbarText;
            snackbarTextView.setMaxLines(4);
        }

        snackbar.show();
    }

    public void selectPreselectedItem() {
        // A negative position means nothing is preselected, e.g. -1 skips the selection.
        final int index = viewModel.getSelectedItemPosition();
        if (index >= 0) {
            selectItemAtPosition(index);
        }
    }

    /**
     * Three states: while loading or before any request, both the list and the empty view are
     * hidden, with INVISIBLE keeping its space; after a request that returned zero items the retry
     * view shows; otherwise the list shows.
     */
    private void handleEmptyScreen() {
        if (viewModel.isLoading()
                || !viewModel.wasRequestSentOnce()) {
           binding.swipeContainer.setVisibility(View.GONE);
           binding.emptyView.view.setVisibility(View.INVISIBLE);
        } else if (viewModel.getItems().isEmpty()) {
            binding.swipeContainer.setVisibility(View.GONE);
            binding.emptyView.textView.setText(R.string.RETRY_MESSAGE);
            binding.emptyView.view.setVisibility(View.VISIBLE);
            binding.emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.reload();
                }
            });
        } else {
            binding.swipeContainer.setVisibility(View.VISIBLE);
            binding.emptyView.view.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter highlight is set first, then the view model's item, so by the time the host is
     * notified the view model already holds the new selection.
     */
    private void selectItemAtPosition(int position) {
        adapter.setSelectionForPosition(position);
        viewModel.setSelectedItem(adapter.getItem(position));
        if (listener != null) {
            listener.onListItemSelected();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same fail-fast rule as the onboarding page: the host activity must implement
        // OnSimpleListFragmentInteractionListener.
        if (context instanceof OnSimpleListFragmentInteractionListener) {
            listener = (OnSimpleListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnSimpleListFragmentInteractionListener {
        void onListItemSelected();
    }
}
