/*
 * Saves a per-uid flag in the SmartSceneCacheKey preferences file, under the uid followed by
 * _SmartSceneKey, using the application context.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * 缓存情景产生的状态
 */
public class SmartSceneCache {

    public static final String TAG = SmartSceneCache.class.getSimpleName();

    public static String buildSmartSceneKey(String uid) {
        return uid + "_SmartSceneKey";
    }

    /**
     * 保存情景产生的状态
     *
     * @param isProduce
     */
    public static void saveSmartSceneState(String uid, boolean isProduce) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences perferences;
        SharedPreferences.Editor editor;
        // The lock is the ViHome_SPF literal, shared with the other classes here that lock on that
        // interned string, though the file written is SmartSceneCacheKey. With no context the save
        // is skipped.
        synchronized ("ViHome_SPF") {
            perferences = context.getSharedPreferences("SmartSceneCacheKey", Context.MODE_PRIVATE);
            editor = perferences.edit();
            editor.putBoolean(buildSmartSceneKey(uid), isProduce);
            editor.apply();
        }
    }
}
