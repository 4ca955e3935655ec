/*
 * Adds spacing around GridLayoutManager children so that, along the span axis, every span gets the
 * same total offset while neighbouring spans still add up to the configured gap. The first
 * getItemOffsets call caches the layout manager, the span count and the adapter item count. It
 * then chooses the vertical or horizontal routine by orientation. Span-axis offsets come from
 * mutually recursive helpers that work inward from the outer edge spacing; scroll-axis offsets use
 * half gaps, with the edge spacing on the first and last rows.
 */
package com.branoro.smart.base.view.widget.recyclerview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * if your want to use this item decoration
 * your layout manager must be GridLayoutManager
 *
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int verticalSpacing;

    public int leftSpacing;
    public int rightSpacing;
    public int topSpacing;
    public int bottomSpacing;

    public GridLayoutManager layoutManager;
    /**
     * Cleared after the first layout pass, so span count and item count are not re-read unless
     * this is set back to true.
     */
    public boolean needInit = true;
    public int spanCount;
    /**
     * The adapter count cached at init. isLastRow compares against its last index.
     */
    public int itemCount;


    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, 0, 0);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftSpacing, int rightSpacing) {
        this(horizontalSpacing, verticalSpacing, leftSpacing, rightSpacing, 0, 0);
    }

    public GridSpaceDecoration(int horizontalSpacing, int verticalSpacing, int leftSpacing, int rightSpacing, int topSpacing, int bottomSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Caching happens on the first offset request because the RecyclerView and its layout
        // manager only become reachable here.
        if (needInit) {
            initLayoutManager(parent);
            needInit = false;
        }

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            applyVerticalOffsets(outRect, view, parent, state);
        } else {
            applyHorizontalOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Each span's left and right offsets sum to sizeAvg, and one span's right plus the next span's
     * left equals horizontalSpacing. Spans before the midpoint recurse toward span 0, and the rest
     * toward the last span. For example, with 3 spans, gap 30 and edges 0, sizeAvg is 20, giving
     * left/right offsets of 0/20, 10/10 and 20/0.
     */
    private int getLeftOffset(int spanIndex, int sizeAvg) {
        if (spanIndex == 0) {
            return leftSpacing;
        } else if (spanIndex < spanCount / 2) {
            return horizontalSpacing - getRightOffset(spanIndex - 1, sizeAvg);
        } else {
            return sizeAvg - getRightOffset(spanIndex, sizeAvg);
        }
    }

    private int getRightOffset(int spanIndex, int sizeAvg) {
        if (spanIndex == spanCount - 1) {
            return rightSpacing;
        } else if (spanIndex < spanCount / 2) {
            return sizeAvg - getLeftOffset(spanIndex, sizeAvg);
        } else {
            return horizontalSpacing - getLeftOffset(spanIndex + 1, sizeAvg);
        }
    }

    /**
     * Mirrors the left and right helpers for the vertical span axis in horizontal orientation,
     * using verticalSpacing and the top and bottom edges.
     */
    private int getTopOffset(int spanIndex, int sizeAvg) {
        if (spanIndex == 0) {
            return topSpacing;
        } else if (spanIndex < spanCount / 2) {
            return verticalSpacing - getBottomOffset(spanIndex - 1, sizeAvg);
        } else {
            return sizeAvg - getBottomOffset(spanIndex, sizeAvg);
        }
    }

    private int getBottomOffset(int spanIndex, int sizeAvg) {
        if (spanIndex == spanCount - 1) {
            return bottomSpacing;
        } else if (spanIndex < spanCount / 2) {
            return sizeAvg - getTopOffset(spanIndex, sizeAvg);
        } else {
            return verticalSpacing - getTopOffset(spanIndex + 1, sizeAvg);
        }
    }

    private void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);
        // The total cross-axis space is shared evenly across spans, with the division truncated.
        // For example, with 4 spans, gap 10 and edges 0, this gives (30 + 0) / 4 = 7.
        int sizeAvg = (int) ((horizontalSpacing * (spanCount - 1) + leftSpacing + rightSpacing) * 1.0f / spanCount);
        int spanSize = layoutParams.getSpanSize();
        int spanIndex = layoutParams.getSpanIndex();

        outRect.left = getLeftOffset(spanIndex, sizeAvg);

        // A full-width item, or spanSize 0, gets sizeAvg minus its left offset. Otherwise the
        // right side is taken from the last span it covers, for example span 1 when spanIndex is 0
        // and spanSize is 2.
        if (spanSize == 0 || spanSize == spanCount) {
            outRect.right = sizeAvg - outRect.left;
        } else {
            int rightIndex = spanIndex + spanSize - 1;
            outRect.right = getRightOffset(rightIndex, sizeAvg);
        }

        // Interior rows split the gap with integer division, so verticalSpacing 5 gives 2 above
        // and 2 below.
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
        if (isFirstRow(childPosition)) {
            outRect.top = topSpacing;
        }

        if (isLastRow(childPosition)) {
            outRect.bottom = bottomSpacing;
        }
    }

    private void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childPosition = parent.getChildAdapterPosition(view);

        int spanSize = layoutParams.getSpanSize();
        int spanIndex = layoutParams.getSpanIndex();

        int sizeAvg = (int) ((verticalSpacing * (spanCount - 1) + topSpacing + bottomSpacing) * 1.0f / spanCount);
        outRect.top = getTopOffset(spanIndex, sizeAvg);

        if (spanSize == 0 || spanSize == spanCount) {
            outRect.bottom = sizeAvg - outRect.top;
        } else {
            int bottomIndex = spanIndex + spanSize - 1;
            outRect.bottom = getBottomOffset(bottomIndex, sizeAvg);
        }

        // In horizontal orientation a span group is a column, so the row checks below pick the
        // first and last columns for the left and right edge spacing.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        if (isFirstRow(childPosition)) {
            outRect.left = leftSpacing;
        }

        if (isLastRow(childPosition)) {
            outRect.right = rightSpacing;
        }
    }

    /**
     * Throws for any other layout manager. The adapter must already be set, because its count is
     * read here.
     */
    private void initLayoutManager(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            throw new IllegalArgumentException("LayoutManger must instance of GridLayoutManager while using GridSpaceDecoration");
        } else {
            this.layoutManager = (GridLayoutManager) layoutManager;
            spanCount = getSpanCount();
            itemCount = parent.getAdapter().getItemCount();
        }
    }

    public int getSpanIndexFor(int position) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Turns on the lookup's span index cache as a side effect.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        return spanSizeLookup.getSpanIndex(position, spanCount);
    }

    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    /**
     * Decides from the layout params alone; position is ignored.
     */
    public boolean isFirstSpan(GridLayoutManager.LayoutParams layoutParams, int position) {
        return layoutParams.getSpanIndex() == 0;
    }

    /**
     * Compares the span group of this position with that of position 0. With a cached itemCount of
     * 0 it returns false.
     */
    public boolean isFirstRow(int position) {
        if (itemCount <= 0) return false;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        return spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
                spanSizeLookup.getSpanGroupIndex(0, spanCount);
    }

    /**
     * Uses the item count cached at init, so items added later are not counted as the last row
     * until needInit is reset.
     */
    public boolean isLastRow(int position) {
        if (itemCount <= 0) return false;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        return spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
                spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount);
    }

    /**
     * True when the item ends at the last span. For example, spanIndex 1 with spanSize 2 in 3
     * spans gives 1 + 2 == 3.
     */
    public boolean isLastSpan(GridLayoutManager.LayoutParams layoutParams, int position) {
        int spanIndex = layoutParams.getSpanIndex();
        int spanSize = layoutParams.getSpanSize();
        return spanIndex + spanSize == spanCount;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * The spacing values are read on every getItemOffsets call, so a change takes effect on the
     * next layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getLeftSpacing() {
        return leftSpacing;
    }

    public void setLeftSpacing(int leftSpacing) {
        this.leftSpacing = leftSpacing;
    }

    public int getRightSpacing() {
        return rightSpacing;
    }

    public void setRightSpacing(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    public int getTopSpacing() {
        return topSpacing;
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    public int getBottomSpacing() {
        return bottomSpacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }
}
