/*
 * Subclasses draw each row in drawItem. This class keeps the data, the selected index and
 * mMoveLength, the wheel's drag offset in px. onDraw lays the rows out around the view's centre,
 * shifted by mMoveLength. onTouchEvent adds finger movement to the offset; each time it passes
 * half a row, the selection moves by one and one row is taken off the offset, so the drawn picture
 * stays continuous. Row height comes from setItemHeight, or from the view height divided by the
 * visible count in onSizeChanged.
 */
package com.branoro.weex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected item sits in the middle with its neighbours above and
 * below; dragging moves the wheel item by item, and letting go settles on the middle item and
 * tells the listener.
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    /**
     * Always a private copy; setData never keeps the caller's list.
     */
    public List<T> mData = new ArrayList<>();
    public int mSelected;
    public int mVisibleItemCount = 3;
    public int mItemHeight;
    public int mFixedItemHeight;
    /**
     * Drag offset in px, positive downward. It stays within half a row of the selected row while
     * dragging and is reset to 0 on release.
     */
    public float mMoveLength;
    public float mLastY;
    public int mCustomWidth;
    public int mCustomHeight;
    public OnSelectedListener mListener;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        // Keeps the current index while it still fits and otherwise clamps to the last item; an
        // empty list gives 0. Example: index 7 with a new 5-item list becomes 4.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mMoveLength = 0;
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored, so nothing changes on an empty list, and the
        // listener is not called.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mSelected = position;
        mMoveLength = 0;
        invalidate();
    }

    public T getSelectedItem() {
        // Null on an empty list. setData, setSelectedPosition and dragging all keep mSelected
        // within the list.
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setCustomWidth(int width) {
        mCustomWidth = width;
        requestLayout();
    }

    public void setCustomHeight(int height) {
        mCustomHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A custom size above 0 replaces the measured one, whatever the measure spec says.
        int width = mCustomWidth > 0 ? mCustomWidth : getMeasuredWidth();
        int height = mCustomHeight > 0 ? mCustomHeight : getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    /**
     * Rows of this height in px (0: the view's height shared by the visible rows).
     */
    public void setItemHeight(int itemHeight) {
        mFixedItemHeight = itemHeight;
        // 0 keeps the current height until the next size change recomputes it from the view
        // height.
        if (itemHeight > 0) {
            mItemHeight = itemHeight;
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 300 with 3 visible rows gives rows of 100 px. Integer division
        // drops the remainder of uneven heights.
        mItemHeight = mFixedItemHeight > 0 ? mFixedItemHeight : h / mVisibleItemCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing to draw without data or before a row height is known.
        if (mData.isEmpty() || mItemHeight == 0) {
            return;
        }
        int half = mVisibleItemCount / 2;
        // One extra row beyond each visible edge, so a row sliding in during a drag is already
        // drawn. Example: 3 visible rows give relative -2 to 2.
        for (int relative = -half - 1; relative <= half + 1; relative++) {
            int position = mSelected + relative;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            // Row top is the centre minus half a row, plus relative rows, plus the drag offset.
            // Example: height 300, rows of 100 and offset 0 put relative 0 at 100 to 200 and
            // relative -1 at 0 to 100.
            float top = getHeight() / 2f + (relative - 0.5f) * mItemHeight + mMoveLength;
            drawItem(canvas, mData, position, relative, mMoveLength, top);
        }
    }

    /**
     * Draws the item at position, relative rows away from the middle, its row starting at top.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float top);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data or no row height, the view takes no drag and leaves touches to the base
        // class.
        if (mData.isEmpty() || mItemHeight == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLength += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings the items above into the middle.
                while (mMoveLength >= mItemHeight / 2f && mSelected > 0) {
                    mSelected--;
                    mMoveLength -= mItemHeight;
                }
                // Dragging up brings the items below into the middle. Example: with rows of 100,
                // offset -130 at index 2 becomes index 3 with offset -30.
                while (mMoveLength <= -mItemHeight / 2f && mSelected < mData.size() - 1) {
                    mSelected++;
                    mMoveLength += mItemHeight;
                }
                // At either end of the list the loops stop, so the offset is held to half a row
                // and the wheel cannot be dragged past the first or last item.
                mMoveLength = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mMoveLength));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the middle item without animation, and the listener is
                // told even when the selection did not change.
                mMoveLength = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onSelected(this, mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
