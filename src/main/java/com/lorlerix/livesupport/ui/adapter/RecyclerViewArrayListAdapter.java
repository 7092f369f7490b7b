/*
 * Keeps an adapter's items in a protected ArrayList that subclasses read and fill directly, with
 * bulk add, clear, replace and ranged removal. addAll, clear and replaceAll each redraw the whole
 * list via notifyDataSetChanged.
 */
package com.lorlerix.livesupport.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

abstract public class RecyclerViewArrayListAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<E> dataSet = new ArrayList<E>();

    public void addAll(Collection<E> _data) {
        dataSet.addAll(_data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public E getItem(int position) {
        return this.dataSet.get(position);
    }

    public boolean remove(int positionStart, int itemCount) {

        // Rejects empty or out-of-range ranges without changes, e.g. remove(3, 3) on five items
        // fails since 6 > 5.
        if ((itemCount <= 0) || (positionStart < 0) ||
                dataSet.size() < positionStart + itemCount) {
            return false;
        }

        // Removing from the highest index down keeps lower indexes stable; remove(1, 3) on five
        // items drops indexes 3, 2, then 1.
        for (int i = (positionStart + itemCount) - 1; i >= positionStart; --i) {
            dataSet.remove(i);
        }

        return true;
    }

    public void replaceAll(List<E> data) {
        dataSet.clear();
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

}
