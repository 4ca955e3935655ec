/*
 * Draws a ScrollPickerView's string rows as text centred across the view's width. Each setter
 * stores a colour or size and calls invalidate so the next draw uses it. drawItem restyles one
 * shared Paint per row, and setSelectValue turns a text back into a row index.
 */
package com.branoro.weex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.List;

/**
 * A wheel of texts; the middle one is drawn in the selected colour and size.
 */
public class StringScrollPicker extends ScrollPickerView<String> {

    /**
     * One Paint serves every row, so drawItem must set colour and size before each drawText or one
     * row's style would carry over to the next.
     */
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mSelectColor = Color.BLACK;
    public int mNormalColor = Color.GRAY;
    /**
     * Pixel values passed straight to Paint.setTextSize; ScPickerView scales its sp sizes by
     * scaledDensity before setting them here.
     */
    public int mSelectTextSize = 48;
    public int mNormalTextSize = 36;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    public void setSelectTextSize(int size) {
        mSelectTextSize = size;
        invalidate();
    }

    public void setNormalTextSize(int size) {
        mNormalTextSize = size;
        invalidate();
    }

    public void setDisPlayData(List<String> data) {
        setData(data);
    }

    /**
     * Moves the wheel to the text equal to value; other values leave it where it is.
     */
    public void setSelectValue(String value) {
        // The first match wins when texts repeat, and TextUtils.equals counts two nulls as equal.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i), value)) {
                setSelectedPosition(i);
                return;
            }
        }
    }

    @Override
    public void drawItem(Canvas canvas, List<String> data, int position, int relative, float moveLength, float top) {
        boolean selected = relative == 0;
        mPaint.setColor(selected ? mSelectColor : mNormalColor);
        mPaint.setTextSize(selected ? mSelectTextSize : mNormalTextSize);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centres the glyphs vertically in the row: with top 0, item height 100, ascent -40 and
        // descent 10, the baseline is 50 - (-30 / 2) = 65.
        float baseline = top + mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(data.get(position), getWidth() / 2f, baseline, mPaint);
    }
}
