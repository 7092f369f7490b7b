/*
 * Lists the media message entries of one support case in a swipe-to-refresh RecyclerView.
 * newInstance stores the case id and list type as arguments; onCreate builds a MediaListViewModel
 * from them with this fragment as its callback, and onResume and onPause are forwarded to it. The
 * view model's isLoading observable drives the refresh spinner and the choice between the list,
 * the empty text or neither, while updateUI also pushes the latest entries into the adapter.
 * Tapping a row looks up the entry by id and hands it to the activity if that activity implements
 * CaseDetailFragmentPageInteractionListener.
 */
package com.lorlerix.livesupport.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentVideoDocumentListBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.ui.activity.CaseDetailFragmentPageInteractionListener;
import com.lorlerix.livesupport.ui.adapter.VideoDocumentRecyclerViewAdapter;
import com.lorlerix.livesupport.viewmodel.BaseViewModelCallback;
import com.lorlerix.livesupport.viewmodel.MediaListViewModel;

import java.util.List;

public class VideoDocumentListFragment extends Fragment implements BaseViewModelCallback,
        VideoDocumentRecyclerViewAdapter.OnItemSelectedListener {

    private static final String ARG_CASE_ENTRY_ID = "ARG_CASE_ENTRY_ID";
    /**
     * The stored key string differs from the constant's name; writing and reading both go through
     * the constant, so they match.
     */
    private static final String ARG_MEDIA_LIST_TYPE = "ARG_LIST_TYPE";

    private FragmentVideoDocumentListBinding binding;

    /**
     * Stays null if there are no arguments, but onCreateView, onResume and onPause dereference it,
     * so the fragment has to be created through newInstance.
     */
    private MediaListViewModel viewModel;
    private VideoDocumentRecyclerViewAdapter adapter;

    public static VideoDocumentListFragment newInstance(long caseId, int listType) {
        VideoDocumentListFragment fragment = new VideoDocumentListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CASE_ENTRY_ID, caseId);
        args.putInt(ARG_MEDIA_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoDocumentListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            long caseId = getArguments().getLong(ARG_CASE_ENTRY_ID);
            int listType = getArguments().getInt(ARG_MEDIA_LIST_TYPE);
            // Passing this lets the view model call back into updateUI and showMessage.
            viewModel = new MediaListViewModel(caseId, listType, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts with the entries the view model holds at this point; updateUI
        // replaces them later.
        adapter = new VideoDocumentRecyclerViewAdapter(getActivity(), viewModel.getMediaEntries(), this);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_document_list, container, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setAdapter(adapter);

        setupSwipeRefresh();

        return binding.getRoot();
    }

    private void setupSwipeRefresh() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.swipeRefreshLayout.setOnRefreshListener(
                () -> viewModel.refreshMediaFiles()
        );

        // Fires on every change of isLoading and refreshes both the spinner and the visibility of
        // the list and the empty text.
        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.swipeRefreshLayout.setRefreshing(viewModel.isLoading.get());
                showOrHideEmptyView();
            }
        });
    }

    private void showOrHideEmptyView() {
        // Callbacks can come before onCreateView has created the binding.
        if (binding == null) {
            return;
        }

        // Order matters: available media always shows the list; otherwise the view model decides
        // whether the empty text shows; if neither applies, both views stay hidden.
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
    public void updateUI() {
        if (binding == null) {
            return;
        }

        binding.swipeRefreshLayout.setRefreshing(viewModel.isLoading.get());
        showOrHideEmptyView();

        List<MessageEntry> messageEntryList = viewModel.getMediaEntries();
        // An empty or null result leaves the adapter's previous entries in place; only the
        // visibility above changes.
        if (messageEntryList == null || messageEntryList.isEmpty()) {
            return;
        }
        if (adapter != null) {
            adapter.replaceAll(messageEntryList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String text) {
        // Messages are not shown in this list
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        // The view model is paused before the superclass call, which is the reverse of the order
        // used in onResume.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void onItemSelected(long id) {
        MessageEntry messageEntry = viewModel.getMediaEntryForId(id);
        // Hosts that do not implement the interface ignore the click, though the entry is still
        // looked up.
        if (getActivity() instanceof CaseDetailFragmentPageInteractionListener) {
            CaseDetailFragmentPageInteractionListener listener =
                    (CaseDetailFragmentPageInteractionListener) (getActivity());
            listener.onMessageEntryClicked(messageEntry);
        }
    }
}
