/*
 * Rejects taps that come too soon after the last accepted tap, using one static timestamp that all
 * callers share; clearTime resets it so the next tap is accepted.
 */
package com.zenlavex.homemate.util;

public class ClickUtil {

    public static long lastClickTime;
    public static final long LIMIT_TIME = 500;

    public static synchronized void clearTime(){
        lastClickTime = 0;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected tap leaves lastClickTime unchanged, so the window always counts from the last
        // accepted tap.
        if (0L < timeD && timeD < LIMIT_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(int limitTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < limitTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
