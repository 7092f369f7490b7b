package com.lorlerix.livesupport.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentCaseListItemBinding;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseEntry;
import com.lorlerix.livesupport.network.model.supportcase.SupportCaseState;
import com.lorlerix.livesupport.network.model.supportcase.UnreadSupportCaseEntry;
import com.lorlerix.livesupport.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link SupportCaseEntry} and makes a call to the
 * specified {@link OnItemSelectedListener}.
 */
public class CaseRecyclerViewAdapter
        extends RecyclerViewArrayListAdapter<SupportCaseEntry, CaseRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as its own list, so callers can change their list afterwards without changing what is
     * shown.
     */
    private List<UnreadSupportCaseEntry> unreadMessages = new ArrayList<>();
    private final OnItemSelectedListener mListener;

    /**
     * Both lists are copied in, so neither may be null.
     */
    public CaseRecyclerViewAdapter(List<SupportCaseEntry> items, List<UnreadSupportCaseEntry> messagesArray, OnItemSelectedListener listener) {
        unreadMessages.addAll(messagesArray);
        dataSet.addAll(items);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FragmentCaseListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_case_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Sets the {@link #unreadMessages} to the new values and calls for the UI to update.
     *
     * @param messagesArray list of {@link UnreadSupportCaseEntry} with the unread messages.
     */
    public void updateUnreadMessages(List<UnreadSupportCaseEntry> messagesArray) {
        unreadMessages.clear();
        unreadMessages.addAll(messagesArray);
        // A full refresh is needed because any row's unread indicator may have changed.
        notifyDataSetChanged();
    }

    /**
     * Verifies if there are unread messages for the given support case.
     *
     * @param supportCaseId the id of the support case, compared with {@link UnreadSupportCaseEntry#getSupportCaseId()}
     * @return true if the support case has unread messages
     */
    private boolean hasUnreadSupportMessagesAt(long supportCaseId) {
        // The field is always initialised, so this is only a guard; no list also means no unread
        // messages.
        if (unreadMessages == null) {
            return false;
        }
        // Linear scan per bound row; cost grows with the number of unread entries times the rows
        // shown.
        for (UnreadSupportCaseEntry unreadCase : unreadMessages) {
            if (unreadCase.getSupportCaseId() == supportCaseId) {
                return true;
            }
        }
        return false;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SupportCaseEntry item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentCaseListItemBinding binding;

        public ViewHolder(FragmentCaseListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + binding.title.getText() + "'";
        }

        public void bindItem(final SupportCaseEntry supportCaseEntry) {
            binding.title.setText(supportCaseEntry.getTitle());
            binding.closedIndicator.setVisibility(supportCaseEntry.getState() == SupportCaseState.CLOSED ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned
            // whether or not a case has unread messages.
            binding.unreadMessagesIndicator.setVisibility(hasUnreadSupportMessagesAt(supportCaseEntry.getIdentifier()) ? View.VISIBLE : View.INVISIBLE);
            // text and date
            binding.text.setVisibility(supportCaseEntry.getState() != SupportCaseState.CLOSED ? View.VISIBLE : View.GONE);
            // A null entry list means the entries failed to load; the error text is shown in both
            // the text and the date fields.
            if (supportCaseEntry.getEntries() == null) {
                binding.text.setText(R.string.SUPPORT_CASE_REQUEST_ENTRIES_ERROR_MESSAGE);
                binding.date.setText(R.string.SUPPORT_CASE_REQUEST_ENTRIES_ERROR_MESSAGE);
            } else if (supportCaseEntry.getEntries().isEmpty()) {
                // A case with no entries yet has no text or date to show.
                binding.text.setText(null);
                binding.date.setText(null);
            } else {
                // Shows the newest entry, taken to be the last one.
                int lastEntryPosition = supportCaseEntry.getEntries().size() - 1;
                binding.text.setText(supportCaseEntry.getEntries().get(lastEntryPosition).getText());
                binding.date.setText(DateHelper.formatDateTime(supportCaseEntry.getEntries().get(lastEntryPosition).getCreatedAt()));
            }

            // The listener is set again on every bind so the click reports the entry now in this
            // row, not a recycled one.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the listener that an item has been selected.
                        mListener.onItemSelected(supportCaseEntry, getAdapterPosition());
                    }
                }
            });
        }
    }
}
