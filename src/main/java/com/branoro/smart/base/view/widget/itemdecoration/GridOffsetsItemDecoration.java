/*
 * getItemOffsets takes each cell's column and row from its adapter position and the span count,
 * splits the horizontal spacing across the row and puts the vertical spacing above every row
 * except the first. Flags for the outer edges, the first row and the last row add outside spacing.
 * Offsets are always worked out as for a vertical grid and swapped axis for axis when the
 * orientation is horizontal. Several setters are aliases that write the same two spacing fields.
 */
package com.branoro.smart.base.view.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid (or list) of the given orientation: inner gaps are the
 * set spacing, outer edges get none.
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    public static final int GRID_OFFSETS_HORIZONTAL = GridLayoutManager.HORIZONTAL;
    public static final int GRID_OFFSETS_VERTICAL = GridLayoutManager.VERTICAL;

    /**
     * Only compared with GRID_OFFSETS_HORIZONTAL; any other value is handled as vertical.
     */
    public int mOrientation;
    public int mHorizontalItemOffsets;
    public int mVerticalItemOffsets;

    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setHorizontalSpacing(int offsets) {
        mHorizontalItemOffsets = offsets;
    }

    public void setVerticalSpacing(int offsets) {
        mVerticalItemOffsets = offsets;
    }

    public boolean mOffsetEdge;
    public boolean mIncludeTop;
    public boolean mIncludeBottom;

    public void setHorizontalItemOffsets(int offsets) {
        setHorizontalSpacing(offsets);
    }

    public void setVerticalItemOffsets(int offsets) {
        setVerticalSpacing(offsets);
    }

    public void setHorizontalOffset(int offsets) {
        setHorizontalSpacing(offsets);
    }

    public void setVerticalOffset(int offsets) {
        setVerticalSpacing(offsets);
    }

    /** Outer left and right edges get the horizontal spacing too. */
    public void setOffsetEdge(boolean offsetEdge) {
        mOffsetEdge = offsetEdge;
    }

    /** The last row gets the vertical spacing below it. */
    public void setOffsetLast(boolean offsetLast) {
        mIncludeBottom = offsetLast;
    }

    /**
     * Only row 0 is affected; without this the first row has no space above it.
     */
    public void setIncludeTop(boolean includeTop) {
        mIncludeTop = includeTop;
    }

    public void setIncludeBottom(boolean includeBottom) {
        mIncludeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Layout managers other than GridLayoutManager count as one column, so a plain list gets
        // vertical gaps only: column 0 of 1 gives left 0 and right s - s = 0.
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        // Every item is taken to fill exactly one span; no span size lookup is consulted.
        int column = position % spanCount;
        int row = position / spanCount;
        // Each cell takes its share of the inner gaps so all cells keep the same width.
        outRect.left = column * mHorizontalItemOffsets / spanCount;
        // Neighbouring right and left shares add up to s, and each cell gives up (n-1)*s/n.
        // Example: s = 30 and n = 3 give left/right of 0/20, 10/10 and 20/0, so each cell loses
        // 20.
        outRect.right = mHorizontalItemOffsets - (column + 1) * mHorizontalItemOffsets / spanCount;
        outRect.top = row > 0 ? mVerticalItemOffsets : 0;
        outRect.bottom = 0;
        // With outer edges included the shares flip. s = 30 and n = 3 give 30/10, 20/20 and 10/30,
        // so every gap, inner or outer, is 30 and each cell loses 40.
        if (mOffsetEdge) {
            outRect.left = mHorizontalItemOffsets - column * mHorizontalItemOffsets / spanCount;
            outRect.right = (column + 1) * mHorizontalItemOffsets / spanCount;
        }
        if (mIncludeTop && row == 0) {
            outRect.top = mVerticalItemOffsets;
        }
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The last row is (itemCount - 1) / spanCount. Example: 7 items in 3 columns give (7-1)/3
        // = 2, so items 6 only get bottom spacing.
        if (mIncludeBottom && row == (itemCount - 1) / spanCount) {
            outRect.bottom = mVerticalItemOffsets;
        }
        // Horizontal grids lay their spans out down the screen, so the vertical result is
        // transposed: left swaps with top and right with bottom, turning span gaps into vertical
        // ones and row gaps into horizontal ones.
        if (mOrientation == GRID_OFFSETS_HORIZONTAL) {
            int left = outRect.left;
            outRect.left = outRect.top;
            outRect.top = left;
            int right = outRect.right;
            outRect.right = outRect.bottom;
            outRect.bottom = right;
        }
    }
}
