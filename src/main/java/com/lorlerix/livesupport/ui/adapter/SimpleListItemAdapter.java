package com.lorlerix.livesupport.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.network.model.SimpleListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerViewArrayListAdapter} that can display {@link SimpleListItem} names
 */
public class SimpleListItemAdapter extends RecyclerViewArrayListAdapter<SimpleListItem, SimpleListItemAdapter.ViewHolder> {

    /**
     * -1 means no item is selected, so no bound position compares equal to it.
     */
    private int selectedPosition = -1;
    /**
     * Positions whose name starts a new first letter. This is null until replaceAll runs, so
     * binding before that would fail.
     */
    private ArrayList<Integer> mSectionStartPositions;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An item is marked as a section start only when its position is one of those recorded by
        // sectionItems.
        holder.bindItem(dataSet.get(position), position == selectedPosition, mSectionStartPositions.contains(position));
    }

    @Override
    public void replaceAll(List<SimpleListItem> dataSet) {
        this.dataSet.clear();
        this.dataSet.addAll(dataSet);
        // The section index must be rebuilt before the refresh so that bindings see positions
        // matching the new data.
        sectionItems();
        notifyDataSetChanged();
    }

    /**
     * Set an index for items that start with a new letter. When there is more than one item that starts with the same letter, only the first one will be indexed
     */
    private void sectionItems() {
        mSectionStartPositions = new ArrayList<>();
        String lastLetter = "";
        for (int i = 0; i < dataSet.size(); i++) {
            // Assumes every name is non-null and at least one character long; an empty name throws
            // here. Grouping compares the first character exactly, so "a" and "A" start separate
            // sections.
            String firstLetter = dataSet.get(i).getName().substring(0, 1);
            // Example: names "Apple", "Avocado", "Banana" give indices 0 and 2. Only adjacent
            // equal letters merge, so the result matches the headers only when the data is sorted.
            if (!TextUtils.equals(lastLetter, firstLetter)) {
                mSectionStartPositions.add(i);
                lastLetter = firstLetter;
            }
        }
    }

    /**
     * Mark the item at the given position as selected and refresh the adapter's {@link RecyclerView}
     */
    public void setSelectionForPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Clear selection in adapter's {@link RecyclerView}
     */
    public void resetSelection() {
        int previousSelection = selectedPosition;
        selectedPosition = -1;
        // Only the old row is redrawn. If nothing was selected this is called with -1.
        notifyItemChanged(previousSelection);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView sectionTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            sectionTextView = itemView.findViewById(R.id.section_text_view);
        }

        public void bindItem(SimpleListItem item, boolean isSelected, boolean isNewSection) {
            textView.setText(item.getName());
            textView.setSelected(isSelected);
            // The section letter heads only the first item of each letter.
            sectionTextView.setText(item.getName().substring(0, 1));
            sectionTextView.setVisibility(isNewSection ? View.VISIBLE : View.GONE);
        }
    }
}
