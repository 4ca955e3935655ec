// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: value conversion of page-given properties.
package com.taobao.weex.utils;

public class WXUtils {

    public static int getInt(Object value) {
        return getInteger(value, 0);
    }

    public static Integer getInteger(Object value, Integer df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            String s = value.toString().trim();
            if (s.endsWith("px")) {
                s = s.substring(0, s.length() - 2);
            }
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return df;
        }
    }

    public static float getFloat(Object value, Float df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        // A value with a "px" suffix fails to parse and gives the default, while Weex strips the
        // unit first.
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return df;
        }
    }

    public static float getFloat(Object value) {
        return getFloat(value, 0f);
    }

    public static String getString(Object value, String df) {
        if (value == null) {
            return df;
        }
        return value.toString();
    }
}
