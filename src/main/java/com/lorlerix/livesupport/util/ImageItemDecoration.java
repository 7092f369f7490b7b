/*
 * Spaces RecyclerView items by giving each one side and bottom offsets and no top offset.
 */
package com.lorlerix.livesupport.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ImageItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int columnCount;

    public ImageItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = this.space;
        outRect.right = this.space;
        outRect.bottom = this.space;

        // Top stays zero, so rows are separated by one bottom space. Neighbours in a row each add
        // side space, so a space of 8 gives 16 between columns.
        outRect.top = 0;
    }
}
