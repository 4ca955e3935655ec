/*
 * Records, in whole seconds since the epoch, when the app last went to the background, and reads
 * that time back. Both methods use the same preferences file and key. Both lock on the same
 * interned string literal, so a read never overlaps a write made by this class.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 保存程序退到后台的时间
 */
public class BackgroundTimeCache {

    public static final String TAG = BackgroundTimeCache.class.getSimpleName();

    /**
     * 保存程序退到后台的时间
     *
     * @param context
     */
    public static void saveBackgroundStartTime(Context context) {
        MyLogger.commLog().d("saveStartBackgroundTime()");

        if (context == null) {
            return;
        }
        SharedPreferences perferences;
        SharedPreferences.Editor editor;
        synchronized ("HomeMateBackgroundTime") {

            perferences = context.getSharedPreferences(
                    "HomeMateBackgroundTime_KEY", Context.MODE_PRIVATE);
            editor = perferences.edit();
            // Milliseconds are divided by 1000, so the stored value is in seconds; 12345 ms is
            // stored as 12, and commit writes it before the method returns.
            editor.putLong("HomeMateBackgroundTime", System.currentTimeMillis() / 1000);
            editor.commit();
        }
    }

    /**
     * 获取程序最近一次退到后台的时间, 如果没有则默认设置为当前的时间
     *
     * @param context
     * @return
     */
    public static long getBackgroundStartTime(Context context) {
        if (context == null) {
            // With no context, or no saved value, the current time is returned, so a caller
            // subtracting it from now gets an elapsed time of about zero.
            return System.currentTimeMillis() / 1000;
        }
        SharedPreferences perferences;
        long backgroundTime;
        synchronized ("HomeMateBackgroundTime") {
            perferences = context.getSharedPreferences(
                    "HomeMateBackgroundTime_KEY", Context.MODE_PRIVATE);
            backgroundTime = perferences.getLong(
                    "HomeMateBackgroundTime",
                    System.currentTimeMillis() / 1000);
        }
        return backgroundTime;
    }
}
