/*
 * Turns dp into pixels with the display density and sp with the scaled density, adding 0.5 before
 * the int cast to round to nearest.
 */
package com.branoro.weex.widget.indicatorseekbar;

import android.content.Context;

/**
 * Size conversions for the indicator seek bar's drawing.
 */
public class IndicatorUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
