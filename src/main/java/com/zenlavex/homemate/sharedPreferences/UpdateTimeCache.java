/*
 * Keeps the last update time per key in the zenlavex_homemate_updatetime preferences file, each
 * under updateTime_ plus the key. saveUpdateTime stores milliseconds, resetUpdateTime stores 0,
 * and getUpdateTime returns seconds. For reset and read, an empty or server key is redirected to
 * the current user id. getUpdatedKeys lists the stored keys with the prefix removed, and
 * clearUpdateTimes erases the whole file.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 缓存上一次更新的时间
 *
 */

public class UpdateTimeCache {

    public static String buildUpdateTimeKey(String key) {
        // For key device the entry is updateTime_device.
        return "updateTime_" + key;
    }

    /**
     * Wipes every stored update time in zenlavex_homemate_updatetime.
     */
    public static void clearUpdateTimes(Context context) {
        if (context != null) {
            SharedPreferences perferences = context.getSharedPreferences(
                    "zenlavex_homemate_updatetime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = perferences.edit();
            editor.clear();
            // commit writes synchronously, so the file is already empty on disk when this returns.
            editor.commit();
        }
    }

    public static void resetUpdateTime(Context context, String key) {
        if (context != null && key != null) {
            String saveKey = key;
            // An empty or "server" key is stored under the current user id, matching getUpdateTime.
            if ("".equals(key) || "server".equals(key)) {
                saveKey = UserCache.getCurrentUserId(context);
            }
            MyLogger.commLog().e("saveKey:" + saveKey);
            SharedPreferences perferences = context.getSharedPreferences(
                    "zenlavex_homemate_updatetime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = perferences.edit();
            // Writing 0 matches the default that getUpdateTime uses for a missing entry, so a
            // reset key reads the same as one never saved.
            editor.putLong(buildUpdateTimeKey(saveKey), 0);
            editor.commit();
        }
    }

    public static void saveUpdateTime(Context context, String key, long time) {
        MyLogger.commLog().d(key
                + "'s latest time is " + time
                + "[" + DateUtil.millisecondToDateString(time) + "]");
        // A null key skips the write. The key is stored as given; only reset and read map an empty
        // or server key to the user id.
        if (key == null) {
            return;
        }
        SharedPreferences perferences = context.getSharedPreferences(
                "zenlavex_homemate_updatetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perferences.edit();
        editor.putLong(buildUpdateTimeKey(key), time);
        editor.commit();
    }

    public static long getUpdateTime(Context context, String key) {
        if (key == null) {
            // A null key returns 0, the same as a key with no stored time.
            return 0;
        }
        String saveKey = key;
        if ("".equals(key) || "server".equals(key)) {
            saveKey = UserCache.getCurrentUserId(context);
        }
        SharedPreferences preferences = context.getSharedPreferences(
                "zenlavex_homemate_updatetime", Context.MODE_PRIVATE);
        // A missing entry reads as 0.
        long time = preferences.getLong(buildUpdateTimeKey(saveKey), 0);
        String strTime = DateUtil.millisecondToDateString(time);
        long minTime = 0;
        MyLogger.commLog().d("get " + saveKey + "'s latest time is " + time + "[" + strTime + "],minTime:" + minTime);
        // Stored milliseconds become whole seconds by integer division: a stored 5999 returns 5.
        time = time / 1000;
        boolean needUseCloud = false;
        if (Conf.MODE_DEVELOP) {
            needUseCloud = true;
        }


        return time;
    }

    /**
     * 获取缓存了更新时间的key
     *
     * @param context
     */
    public static List<String> getUpdatedKeys(Context context) {
        List<String> keys = new ArrayList<String>();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "zenlavex_homemate_updatetime", Context.MODE_PRIVATE);
            if (preferences != null) {
                Map<String, ?> updateKeys = preferences.getAll();
                Set<? extends Map.Entry<String, ?>> entries = updateKeys.entrySet();
                for (Map.Entry<String, ?> entry : entries) {
                    String key = entry.getKey();
                    // Keys written by this class carry the updateTime_ prefix through
                    // buildUpdateTimeKey, so cutting the prefix length turns updateTime_device
                    // back into device.
                    key = key.substring("updateTime_".length());
                    keys.add(key);
                }
            }
        }
        return keys;
    }

}
