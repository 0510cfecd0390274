/*
 * Adds even gaps around grid cells in a RecyclerView by computing each cell's insets from its
 * column. Positions are shifted back by offset so leading items are excluded. With includeEdge the
 * outer edges get the full gap too; without it only the inner gaps are set.
 */
package com.aldatix.shared.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean includeEdge;
    private final int offset;
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int offset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items before the offset (e.g. headers) get no spacing
        int childAdapterPosition = parent.getChildAdapterPosition(view) - this.offset;
        if (childAdapterPosition >= 0) {
            int spanCount = this.spanCount;
            int column = childAdapterPosition % spanCount;
            if (this.includeEdge) {
                int spacing = this.spacing;
                // Left and right shares are split so every cell keeps the same width. For example,
                // spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30 for columns
                // 0, 1 and 2, so adjacent cells sum to 30.
                outRect.left = spacing - ((column * spacing) / spanCount);
                outRect.right = ((column + 1) * spacing) / spanCount;
                if (childAdapterPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
                return;
            }
            int spacing = this.spacing;
            // The same numbers give 0/20, 10/10 and 20/0, so inner gaps sum to 30 and the outer
            // edges stay 0. Only rows after the first get a top gap, and bottom is never set here.
            outRect.left = (column * spacing) / spanCount;
            outRect.right = spacing - (((column + 1) * spacing) / spanCount);
            if (childAdapterPosition >= spanCount) {
                outRect.top = spacing;
                return;
            }
            return;
        }
        // Negative positions, including a view with no adapter position, get zero insets.
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
