/*
 * Parses strings into numbers and booleans leniently: input is trimmed, and null or unparsable
 * text returns the caller's default instead of throwing.
 */
package com.zenlavex.homemate.util;

/**
 * 字符串转数字、布尔值，无法转换时返回默认值
 */
public class ConverterUtils {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42. Text like "4.2", or a value outside the int range,
            // throws NumberFormatException and gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Only true and false, in any letter case, are recognised. "1" or "yes" give the default.
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        } else if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        return defaultValue;
    }
}
