/*
 * Holds four shared, mutable static strings that stay null until something assigns them.
 */
package com.branoro.smarthomesdk.configure.security.sndecode;

public class KeyRes {
    public static String KEY;

    public static String KEY1;
    public static String KEY2;
    public static String KEY3;
}
