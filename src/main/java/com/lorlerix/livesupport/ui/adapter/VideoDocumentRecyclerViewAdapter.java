/*
 * Shows message entries as list rows with their text, formatted creation time and an icon chosen
 * by entry type, and reports taps by entry identifier. The constructor adds the given entries to
 * the inherited dataSet once. onBindViewHolder reads the entry for each position from that list
 * and stores it on the holder, so the click handler reports the entry currently shown in that row.
 */
package com.lorlerix.livesupport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentVideoDocumentListItemBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.util.DateHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoDocumentRecyclerViewAdapter extends RecyclerViewArrayListAdapter<MessageEntry, VideoDocumentRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final OnItemSelectedListener mListener;

    public VideoDocumentRecyclerViewAdapter(Context context, List<MessageEntry> items, OnItemSelectedListener listener) {
        this.context = context;
        // The entries go into the inherited dataSet, so getItemCount counts them from the start;
        // addAll throws on a null list.
        dataSet.addAll(items);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentVideoDocumentListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_video_document_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is kept on the holder instead of being looked up by position at click time, so
        // a tap reports whatever entry the holder shows after the row is recycled and rebound.
        holder.item = dataSet.get(position);
        holder.binding.title.setText(holder.item.getText());
        holder.binding.date.setText(DateHelper.formatDateTime(holder.item.getCreatedAt()));

        // A PDF shows a document icon, a video a play icon
        if (holder.item.getType() == MessageEntry.TYPE_PDF) {
            Picasso.get().load(R.mipmap.ic_document).into(holder.binding.image);
        } else if (holder.item.getType() == MessageEntry.TYPE_VIDEO) {
            Picasso.get().load(R.mipmap.ic_play).into(holder.binding.image);
        }

        // Each bind sets a new listener that replaces the previous one; when mListener is null,
        // taps do nothing.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (null != mListener) {
                // Notify the listener that an item has been selected.
                mListener.onItemSelected(holder.item.getIdentifier());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentVideoDocumentListItemBinding binding;
        public MessageEntry item;

        public ViewHolder(FragmentVideoDocumentListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the identifier of the tapped entry, not its adapter position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(long messageEntryId);
    }
}
