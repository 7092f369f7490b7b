/*
 * Shows the photo entries of one support case in a two-column grid with swipe-to-refresh, and
 * passes a tapped image on to the hosting activity. onCreate builds a MediaListViewModel for the
 * case identifier in the arguments, limited to MessageEntry.TYPE_PHOTO. onCreateView builds the
 * grid, adapter and refresh handling on top of that view model. The view model reports back
 * through updateUI, which pushes its entries into the adapter and re-syncs the spinner and empty
 * view; onResume and onPause forward to it.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentImageListBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.ui.activity.CaseDetailFragmentPageInteractionListener;
import com.lorlerix.livesupport.ui.adapter.ImageRecyclerViewAdapter;
import com.lorlerix.livesupport.util.ImageItemDecoration;
import com.lorlerix.livesupport.viewmodel.BaseViewModelCallback;
import com.lorlerix.livesupport.viewmodel.MediaListViewModel;

import java.util.List;

import timber.log.Timber;

/**
 * Fragment that displays the media entries of a support case as a grid
 */
public class ImageListFragment extends Fragment implements BaseViewModelCallback, ImageRecyclerViewAdapter.OnListFragmentInteractionListener {

    private static final String ARG_COLUMN_COUNT = "ARG_COLUMN_COUNT";
    private static final String ARG_CASE_ENTRY_ID = "ARG_CASE_ENTRY_ID";
    static final int COLUMN_COUNT = 3;
    private FragmentImageListBinding binding;
    private MediaListViewModel viewModel;
    private ImageRecyclerViewAdapter adapter;

    public ImageListFragment() {
    }

    /**
     * The case identifier travels in the arguments, so it is restored when the fragment is
     * recreated.
     */
    public static ImageListFragment newInstance(long caseEntryId) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, COLUMN_COUNT);
        args.putLong(ARG_CASE_ENTRY_ID, caseEntryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            long caseEntryId = getArguments().getLong(ARG_CASE_ENTRY_ID);
            viewModel = new MediaListViewModel(caseEntryId, MessageEntry.TYPE_PHOTO, this);

        } else {
            // Without arguments viewModel stays null; only the adapter setup checks for that, so
            // the other code that uses viewModel needs the fragment to have been created through
            // newInstance.
            Timber.e("ImageListFragment initialized without extras!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen metrics are read here only to be handed to the adapter.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_list, container, false);

        binding.list.setLayoutManager(layoutManager);

        int spacing = getResources().getDimensionPixelSize(R.dimen.image_spacing);
        // The decoration is given the layout manager's span count, so its spacing follows the two
        // grid columns.
        binding.list.addItemDecoration(new ImageItemDecoration(spacing, layoutManager.getSpanCount()));

        // With no view model, no adapter is set; updateUI then skips the adapter because it is
        // null.
        if (viewModel != null) {
            adapter = new ImageRecyclerViewAdapter(getActivity(), viewModel.getMediaEntries(), viewModel.getDownloadEndpoint(), displayMetrics, this);
            binding.list.setAdapter(adapter);
        }

        setupSwipeRefresh();

        return binding.getRoot();
    }

    private void setupSwipeRefresh() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe asks the view model to reload the media; the spinner is turned off by the
        // isLoading callback below.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refreshMediaFiles());

        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.swipeRefreshLayout.setRefreshing(viewModel.isLoading.get());
                showOrHideEmptyView();
            }
        });
    }

    private void showOrHideEmptyView() {
        // Returns while no view has been inflated, since binding is only set in onCreateView.
        if (binding == null) {
            return;
        }
        // Three outcomes: the grid when media exists, the empty text when the view model asks for
        // it, and neither view otherwise.
        if (viewModel.isMediaFileAvailable()) {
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void updateUI() {
        // The view model can call back when no view exists; nothing is drawn until binding is set.
        if (binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(viewModel.isLoading.get());
        showOrHideEmptyView();
        List<MessageEntry> mediaEntries = viewModel.getMediaEntries();
        // A null or empty result leaves the adapter's current entries in place, so the grid is
        // only ever replaced with non-empty data, while the empty-view choice above still follows
        // the view model.
        if (mediaEntries != null && !mediaEntries.isEmpty() && adapter != null) {
            adapter.replaceAll(mediaEntries);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onImageClicked(long identifier) {
        // The entry is looked up by identifier; the tap reaches the activity only if it implements
        // CaseDetailFragmentPageInteractionListener, and is ignored otherwise.
        MessageEntry entry = viewModel.getMediaEntryForId(identifier);
        if (getActivity() instanceof CaseDetailFragmentPageInteractionListener) {
            ((CaseDetailFragmentPageInteractionListener) getActivity()).onMessageEntryClicked(entry);
        }
    }
}
