/*
 * Keeps the latest update time of each table in one private SharedPreferences file. Each entry is
 * keyed by the file's prefix followed by the target's update-time tag. LoadTable reads the value
 * as the starting update time of a load and saves the new one when a load finishes.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.util.Map;

public class LoadTableCache {

    /**
     * 读表缓存信息的前缀文件名称
     * <br>更改此名称会导致缓存异常。
     *
     */
    public static String getSpfKey() {
        // The same string names the preferences file and starts every key inside it.
        StringBuilder sb = new StringBuilder();
        sb.append("HomeMate_LoadTable_cache").append("_");
        return sb.toString();
    }

    /**
     * 读表缓存信息的key
     *
     * @param tag {@link com.zenlavex.homemate.core.load.LoadTarget#getUpdateTimeKey()}
     */
    public static String getKey(String tag) {
        // Example: a tag of "abc" gives the key "HomeMate_LoadTable_cache_abc".
        StringBuilder sb = new StringBuilder();
        sb.append(getSpfKey()).append(tag);
        return sb.toString();
    }

    /**
     * 保存当前表最后更新时间
     *
     * @param tag          {@link com.zenlavex.homemate.core.load.LoadTarget#getUpdateTimeKey()}
     * @param updateTime  表最后更新时间
     */
    public static void saveTableLatestUpdateTime(Context context, String tag, long updateTime) {
        MyLogger.kLog().i("key:" + tag + ",latestUpdateTime:" + updateTime);
        // An empty tag stores nothing.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(getKey(tag), updateTime);
            // commit writes synchronously on the calling thread.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取表最后更新时间
     *
     * @param tag          {@link com.zenlavex.homemate.core.load.LoadTarget#getUpdateTimeKey()}
     */
    public static long getTableLatestUpdateTime(Context context, String tag) {
        MyLogger.kLog().d("key:" + tag);
        // -1 means no context, no tag, or a failed read; 0 means nothing stored. LoadTable turns
        // both into 0.
        if (context == null || TextUtils.isEmpty(tag)) {
            return -1;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
            return sp.getLong(getKey(tag), 0);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return -1;
        }
    }

    /**
     * 清楚单个表的更新时间。
     */
    public static void clearSingleTableUpdateTime() {
        // Hands the prefix to BaseCache.clearAll.
        BaseCache.clearAll(getSpfKey());
    }

    public static void removeFamilyCache(Context context, String familyId) {
        if (context == null || TextUtils.isEmpty(familyId)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
            Map<String, ?> all = sp.getAll();
            SharedPreferences.Editor editor = sp.edit();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String key = e.getKey();
                // A key is removed when familyId appears anywhere in it.
                if (key.contains(familyId)) {
                    editor.remove(key);
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static void resetUpdateTimes(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Removes every stored time in the file, for all tables and families.
            editor.clear();
            editor.commit();
        }
    }

}
