/*
 * Reads and writes screen-on and shake settings as plain keys in the shared "ViHome_SPF" file.
 * Only "screen_on" has a setter in this class, while "accept_shake" and "shake_sensitivity" are
 * read with defaults of false and 50.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 屏幕常亮与摇一摇配置
 */
public class ScreenShakeCache {

    public static void setScreenOn(Context context, boolean screenOn) {
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        if (shared != null) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("screen_on", screenOn);
            // commit writes to disk synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }

    public static boolean isAcceptShake(Context context) {
        // Each getter keeps its default if getSharedPreferences returns null.
        boolean acceptShake = false;
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        if (shared != null) {
            acceptShake = shared.getBoolean("accept_shake", false);
        }
        return acceptShake;
    }

    public static boolean isScreenOn(Context context) {
        boolean screenOn = false;
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        if (shared != null) {
            screenOn = shared.getBoolean("screen_on", false);
        }
        return screenOn;
    }

    public static int getShakeSensitivity(Context context) {
        int sensitivity = 50;
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        if (shared != null) {
            // A stored value is returned as is, with no range check.
            sensitivity = shared.getInt("shake_sensitivity", 50);
        }
        return sensitivity;
    }
}
