/*
 * Shows a swipe-refreshable list of support cases, optionally filtered by state, and opens a
 * case's detail screen on tap. onCreate builds a CaseListViewModel from the list type in the
 * arguments. onCreateView then gives an adapter the view model's case and unread lists and adds
 * callbacks to those observable lists and to the loading flag. Each change is pushed into the
 * adapter and switches between the list and the empty text. onResume and onPause forward to the
 * view model, and onDestroyView removes the list callbacks.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentCaseListBinding;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseState;
import com.lorlerix.livesupport.network.model.supportcase.UnreadSupportCaseEntry;
import com.lorlerix.livesupport.ui.activity.CaseDetailPagerActivity;
import com.lorlerix.livesupport.ui.adapter.CaseRecyclerViewAdapter;
import com.lorlerix.livesupport.viewmodel.CaseListViewModel;
import com.google.android.material.snackbar.Snackbar;

/**
 * Fragment listing all or only closed/open cases
 */
public class CaseListFragment extends Fragment implements CaseRecyclerViewAdapter.OnItemSelectedListener, CaseListViewModel.CaseListViewModelCallBack {

    /**
     * List types for newInstance; onCreate maps ALL to a view model with no state filter, and OPEN
     * and CLOSED to the matching SupportCaseState.
     */
    public static final int LIST_TYPE_ALL = 50;
    public static final int LIST_TYPE_OPEN = 51;
    public static final int LIST_TYPE_CLOSED = 52;

    private static final String ARG_LIST_TYPE = "ARG_LIST_TYPE";
    private FragmentCaseListBinding binding;
    private CaseListViewModel viewModel;
    /**
     * Kept as fields so onDestroyView can remove the same callback instances that onCreateView
     * added.
     */
    private ObservableList.OnListChangedCallback<ObservableList<SupportCaseEntry>> onListChangedCallback;
    private ObservableList.OnListChangedCallback<ObservableList<UnreadSupportCaseEntry>> onUnreadListChangedCallback;

    public CaseListFragment() {
    }

    /**
     * The list type is stored in the arguments, so it comes back with the fragment when the system
     * recreates it.
     */
    public static CaseListFragment newInstance(int listType) {
        CaseListFragment fragment = new CaseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Needs one of the three LIST_TYPE values; missing arguments, or a value that matches
            // no case, leave viewModel null, and onCreateView and onResume then call it.
            switch (getArguments().getInt(ARG_LIST_TYPE)) {
                case LIST_TYPE_ALL:
                    viewModel = new CaseListViewModel(this, null);
                    break;
                case LIST_TYPE_CLOSED:
                    viewModel = new CaseListViewModel(this, SupportCaseState.CLOSED);
                    break;
                case LIST_TYPE_OPEN:
                    viewModel = new CaseListViewModel(this, SupportCaseState.OPEN);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        // The view model is paused before the superclass call, the reverse of onResume, which
        // calls super first.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_case_list, container, false);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts from the view model's current lists; later changes reach it only
        // through the callbacks added below.
        final CaseRecyclerViewAdapter adapter = new CaseRecyclerViewAdapter(viewModel.getSupportCases(), viewModel.getUnreadSupportCases(), this);
        binding.list.setAdapter(adapter);
        // Sets visibility once for data already present, before any callback has fired.
        showOrHideEmptyView();

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe only asks the view model to reload; the spinner is turned off by the isLoading
        // callback below, not here.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.onUserRefresh());

        // Each change of isLoading re-syncs the spinner and re-evaluates whether the list or the
        // empty text is shown.
        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.swipeRefreshLayout.setRefreshing(viewModel.isLoading.get());
                showOrHideEmptyView();
            }
        });

        // Every handler first replaces the adapter's whole data with the sender list, then sends
        // the narrowest notification that fits the change, then re-checks the empty view.
        onListChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<SupportCaseEntry>>() {
            @Override
            public void onChanged(ObservableList<SupportCaseEntry> sender) {
                adapter.replaceAll(sender);
                adapter.notifyDataSetChanged();
                showOrHideEmptyView();
            }

            @Override
            public void onItemRangeChanged(ObservableList<SupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                adapter.notifyItemRangeChanged(positionStart, itemCount, sender);
                showOrHideEmptyView();
            }

            @Override
            public void onItemRangeInserted(ObservableList<SupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                adapter.notifyItemRangeInserted(positionStart, itemCount);
                adapter.notifyDataSetChanged();
                showOrHideEmptyView();
                // Scrolls to the new block only when it is not the whole list: inserting 2 items
                // at position 5 into a list that is now 12 long scrolls to 5, while loading 10
                // items into an empty list stays at the top.
                if (itemCount < sender.size()) {
                    binding.list.scrollToPosition(positionStart);
                }

            }

            @Override
            public void onItemRangeMoved(ObservableList<SupportCaseEntry> sender, int fromPosition, int toPosition, int itemCount) {
                adapter.replaceAll(sender);
                // A single moved item maps onto notifyItemMoved; a multi-item move has no matching
                // single call, so the whole set is redrawn.
                if (itemCount == 1) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    adapter.notifyDataSetChanged();
                }
                showOrHideEmptyView();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<SupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.replaceAll(sender);
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
                showOrHideEmptyView();
            }
        };

        viewModel.supportCases.addOnListChangedCallback(onListChangedCallback);

        // Every kind of change to the unread list is handled the same way, by handing the complete
        // unread list to the adapter.
        onUnreadListChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<UnreadSupportCaseEntry>>() {
            @Override
            public void onChanged(ObservableList<UnreadSupportCaseEntry> sender) {
                adapter.updateUnreadMessages(sender);
            }

            @Override
            public void onItemRangeChanged(ObservableList<UnreadSupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.updateUnreadMessages(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList<UnreadSupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.updateUnreadMessages(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList<UnreadSupportCaseEntry> sender, int fromPosition, int toPosition, int itemCount) {
                adapter.updateUnreadMessages(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<UnreadSupportCaseEntry> sender, int positionStart, int itemCount) {
                adapter.updateUnreadMessages(sender);
            }
        };

        viewModel.unreadSupportCases.addOnListChangedCallback(onUnreadListChangedCallback);

        return binding.getRoot();
    }

    /**
     * The view model outlives the view, so the list callbacks holding this view's adapter go with
     * it; the next view adds its own.
     */
    @Override
    public void onDestroyView() {
        viewModel.supportCases.removeOnListChangedCallback(onListChangedCallback);
        viewModel.unreadSupportCases.removeOnListChangedCallback(onUnreadListChangedCallback);
        super.onDestroyView();
    }

    /**
     * Three outcomes: the list when cases exist, the empty text when the view model asks for it,
     * and neither view otherwise.
     */
    private void showOrHideEmptyView() {
        if (viewModel.isSupportCaseAvailable()) {
            binding.list.setVisibility(View.VISIBLE);
            binding.emptyViewText.setVisibility(View.GONE);
        } else if (viewModel.showEmptyView()) {
            binding.list.setVisibility(View.GONE);
            binding.emptyViewText.setVisibility(View.VISIBLE);
        } else {
            binding.list.setVisibility(View.GONE);
            binding.emptyViewText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(final SupportCaseEntry item, int position) {
        // The case is marked read through the view model before the detail screen opens.
        viewModel.markAsReadForSupportCase(item.getIdentifier());
        showCaseDetail(item);
    }

    @Override
    public void updateUI() {
        // All updating happens in the databinding onListChangedCallback
    }

    @Override
    public void showMessage(String message) {
        // Needs the view to exist, because binding is only set in onCreateView.
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCaseDetail(SupportCaseEntry item) {
        Intent intent = new Intent(getActivity(), CaseDetailPagerActivity.class);
        // The detail activity receives the case identifier under this extra key.
        intent.putExtra("CASE_ENTRY_ID_EXTRA", item.getIdentifier());
        startActivity(intent);
    }
}
