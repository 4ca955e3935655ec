/*
 * Exposes a fixed revision number and a shared, mutable 40-element integer array.
 */
package com.branoro.smarthomesdk.configure.security.sndecode;

public class GlobalSettings {
    static public int Revision() {
        return 3;
    }
    // confusion key placeholder
    public static int[] ConfusionKey = new int[40];
}
