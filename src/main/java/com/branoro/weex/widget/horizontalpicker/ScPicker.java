/*
 * Adds no drawing or behaviour to StringScrollPicker; it is the column type ScPickerView builds,
 * and it holds ScPickerView's listener interface.
 */
package com.branoro.weex.widget.horizontalpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.branoro.weex.widget.StringScrollPicker;

/**
 * One column of a {@link ScPickerView}: a wheel of texts.
 */
public class ScPicker extends StringScrollPicker {

    /**
     * A column settled on a row.
     */
    public interface OnWheelListener {
        /**
         * column is the zero-based column position; index is the selected row.
         */
        void onWheel(int column, int index);
    }

    public ScPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
