/*
 * Keeps a per-family boolean flag in BaseCache under a key built from the family id and
 * "reloadServerAllData". Saving writes true, removing deletes the key, and reading returns
 * BaseCache's stored boolean for that key.
 */
package com.zenlavex.homemate.core.load.loadserver;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class LoadServerCache {

    public static String KEY_RELOAD_SERVER_ALL_DATA_RECORD = "reloadServerAllData";

    public static String getKey(String familyId) {
        return BaseCache.getKey(familyId, KEY_RELOAD_SERVER_ALL_DATA_RECORD);
    }

    public static boolean isReloadServerAllDataRecord(String familyId) {
        return BaseCache.getBoolean(getKey(familyId));
    }

    public static void removeReloadServerAllDataRecord(String familyId) {
        BaseCache.removeContainKey(getKey(familyId));
    }

    public static void saveReloadServerAllDataRecord(String familyId) {
        BaseCache.putBoolean(getKey(familyId), true);
    }
}
