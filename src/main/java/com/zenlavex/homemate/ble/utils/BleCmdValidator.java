/*
 * Reports whether a command code is one of a fixed set of five codes.
 */
package com.zenlavex.homemate.ble.utils;

public class BleCmdValidator {
    public static boolean isSpecialCmd(int cmd) {
        return cmd == 161 ||
                cmd == 162 ||
                cmd == 163 ||
                cmd == 164 ||
                cmd == 244;
    }
}
