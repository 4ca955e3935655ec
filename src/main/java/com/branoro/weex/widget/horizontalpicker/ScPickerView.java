/*
 * Lays out one ScPicker per string list in a horizontal row of equal-width columns. Style and row
 * height live in fields, so columns built later by updateData get them through applyStyle, and
 * setStyle restyles columns already present. Column selections flow out through one
 * OnWheelListener as column and row, and getPickerSelectedIndexs reads them back.
 */
package com.branoro.weex.widget.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns of text wheels side by side (a date, a time...); the listener hears which column
 * settled on which row.
 */
public class ScPickerView extends LinearLayout {

    /**
     * The order here is the column number reported to the listener and used by updateIndex.
     */
    public final List<ScPicker> mPickers = new ArrayList<>();
    public ScPicker.OnWheelListener mWheelListener;
    /**
     * Zero means no height was set, and applyStyle then leaves each picker at its own height.
     */
    public int mItemHeight;
    /**
     * Sizes in sp; applyStyle multiplies them by scaledDensity to get pixels.
     */
    public int mFontSize = 18;
    public int mSelectedFontSize = 18;
    public int mTextColor = Color.parseColor("#FFCECECE");
    public int mSelectedTextColor = Color.BLACK;

    public ScPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnWheelListener(ScPicker.OnWheelListener listener) {
        mWheelListener = listener;
    }

    /**
     * One column per list; the columns made before are replaced.
     */
    public void updateData(List<List<String>> dataList) {
        removeAllViews();
        mPickers.clear();
        for (int i = 0; i < dataList.size(); i++) {
            // A final copy so each lambda reports its own column rather than the loop's last
            // value.
            final int column = i;
            ScPicker picker = new ScPicker(getContext(), null);
            picker.setData(dataList.get(i));
            // The listener is read when a row is chosen, so one set after updateData still hears
            // events.
            picker.setOnSelectedListener((view, position) -> {
                if (mWheelListener != null) {
                    mWheelListener.onWheel(column, position);
                }
            });
            // Styling at creation makes new columns match the last setStyle and item height.
            applyStyle(picker);
            addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mPickers.add(picker);
        }
    }

    /**
     * The row shown in each column, first column first.
     */
    public void updateIndex(List<Integer> indexList) {
        // Stops at the shorter list: extra indexes are ignored and columns without one keep their
        // row.
        for (int i = 0; i < indexList.size() && i < mPickers.size(); i++) {
            mPickers.get(i).setSelectedPosition(indexList.get(i));
        }
    }

    public void updateItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        for (ScPicker picker : mPickers) {
            picker.setItemHeight(itemHeight);
        }
    }

    public void setStyle(int fontSize, int selectedFontSize, String textColor, String selectedTextColor) {
        mFontSize = fontSize;
        mSelectedFontSize = selectedFontSize;
        // A null or empty colour keeps the previous one; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(textColor)) {
            mTextColor = Color.parseColor(textColor);
        }
        if (!TextUtils.isEmpty(selectedTextColor)) {
            mSelectedTextColor = Color.parseColor(selectedTextColor);
        }
        for (ScPicker picker : mPickers) {
            applyStyle(picker);
        }
    }

    private void applyStyle(ScPicker picker) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        // 18 sp at a scaled density of 2.0 gives 36 px; the cast drops any fraction.
        picker.setNormalTextSize((int) (mFontSize * density));
        picker.setSelectTextSize((int) (mSelectedFontSize * density));
        picker.setNormalTextColor(mTextColor);
        picker.setSelectColor(mSelectedTextColor);
        if (mItemHeight > 0) {
            picker.setItemHeight(mItemHeight);
        }
    }

    /**
     * The row shown in each column, as the page reads it.
     */
    public JSONArray getPickerSelectedIndexs() {
        JSONArray indexs = new JSONArray();
        for (ScPicker picker : mPickers) {
            // One int per column, left to right.
            indexs.put(picker.getSelectedPosition());
        }
        return indexs;
    }
}
