/*
 * Handles screen-off and close-system-dialog broadcasts by clearing the saved lock password time.
 * When the app is in front, it also records when the app went to the background.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.BackgroundTimeCache;
import com.zenlavex.homemate.sharedPreferences.LockCache;
import com.zenlavex.homemate.util.AppTool;

/**
 * 手机屏幕相关的广播
 */
public class PhoneScreenReceiver extends BroadcastReceiver {
    public static final String TAG = PhoneScreenReceiver.class.getSimpleName();
    public Context appContext = ViHomeApplication.getAppContext();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLogger.commLog().d("onReceive()-action:" + action);
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // This runs before the foreground check, so the time is reset even when the app is
            // already in the background.
            LockCache.saveLockPasswordTime(0L);
            boolean appIsOnForeground = AppTool.isAppOnForeground(appContext);
            if (appIsOnForeground) {
                MyLogger.commLog().w("onReceive()-Screen off.User lock the phone.");
                // appContext is taken from the application, so the save does not depend on the
                // context passed with the broadcast.
                BackgroundTimeCache.saveBackgroundStartTime(appContext);
            }
        }
    }
}
