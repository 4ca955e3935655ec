// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: colour values given by a page.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {

    /** The colour a page gives, or the default where it gives none that parses. */
    public static int getColor(String color, int defaultColor) {
        try {
            // Only forms that Color.parseColor accepts work, so rgb(), rgba() and "#fff" shorthand
            // fall back to the default, unlike in Weex.
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
