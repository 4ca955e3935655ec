/*
 * Shows one small image per page of a paged list, centered in a row, and marks the current page by
 * enabling its image and disabling the rest. showIndicators works out the page count, then removes
 * all indicators, rebuilds them, or just resets the selection to page 0. refreshIndicator moves
 * the selection later. All three methods walk the SparseArray, which is keyed 0 to count-1, by
 * index.
 */
package com.branoro.smart.smarthomelib.view.widget.recyclerview;

import android.support.annotation.Nullable;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources2.AppResources;

import timber.log.Timber;

/**
 * 指示器
 */
public class IndicatorView extends LinearLayout {

    public SparseArray<ImageView> indicatorViews;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void showIndicators(int itemCount, int maxPageCount) {
        int pageCount;
        // Rounds up: 10 items at 4 per page gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages.
        // maxPageCount must be non-zero or the modulo throws ArithmeticException. Zero items gives
        // 0 pages, which takes the rebuild path and creates no indicators.
        if (itemCount % maxPageCount == 0) {
            pageCount = itemCount / maxPageCount;
        } else {
            pageCount = itemCount / maxPageCount + 1;
        }

        Timber.d("addEnvIndicators() pageCount = " + pageCount);

        // A single page needs no indicator, so existing views are removed and the array is
        // dropped, which also makes later refreshIndicator calls do nothing.
        if (pageCount == 1) {
            if (indicatorViews != null) {
                for (int i = 0; i < indicatorViews.size(); i++) {
                    removeView(indicatorViews.get(i));
                }
            }
            indicatorViews = null;
            return;
        }

        if (indicatorViews == null) {
            indicatorViews = new SparseArray<>(pageCount);
            createIndicators(pageCount);
        } else if (pageCount != indicatorViews.size()){
            for (int i = 0; i < indicatorViews.size(); i++) {
                removeView(indicatorViews.get(i));
            }
            indicatorViews.clear();
            createIndicators(pageCount);
        } else {
            // The count is unchanged, so the views are reused and only the selection goes back to
            // the first page.
            refreshIndicator(0);
        }

    }

    public void createIndicators(int count) {
        if (indicatorViews == null) {
            indicatorViews = new SparseArray<>(count);
        }

        for (int num = 0; num < count; num++) {
            ImageView imageView = new ImageView(getContext());
            int indicatorWidth = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.indicator_width);
            int indicatorHeight = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.indicator_height);
            int indicatorMargin = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.indicator_margin);

            LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
            // Only a right margin is set, so it spaces the indicators and the last one also has
            // trailing space.
            params.setMargins(0, 0, indicatorMargin, 0);

            imageView.setLayoutParams(params);
            imageView.setBackground(ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.selector_indicator_item));

            if (num == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }

            indicatorViews.put(num, imageView);

            addView(indicatorViews.get(num));
        }
    }

    public void refreshIndicator(int pageNum) {
        Timber.d("refreshIndicator() pageIndex = " + pageNum);
        if (indicatorViews == null) {
            return;
        }

        for (int i = 0; i < indicatorViews.size(); i++) {
            // A pageNum outside 0 to size-1 matches no index, which leaves every indicator
            // disabled.
            if (i == pageNum) {
                indicatorViews.get(i).setEnabled(true);
            } else {
                indicatorViews.get(i).setEnabled(false);
            }
        }
    }
}
