/*
 * Gives short haptic feedback, either a single 50 ms buzz or two buzzes. Any exception, such as
 * one from a null context, is caught and logged instead of reaching the caller.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.os.Vibrator;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 手机震动
 */

public class VibratorUtil {

    public static void setVirbrator(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50); //震动50ms
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 间隔震动两次
     * @param context
     */
    public static void setVirbratorInterval(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Android patterns alternate off and on times, so this waits 100 ms and vibrates 200
            // ms, twice, about 600 ms in all.
            long[] patter = {100, 200, 100, 200};   // 停止 开启

            // -1 表示不重复
            vibrator.vibrate(patter, -1);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }
}
