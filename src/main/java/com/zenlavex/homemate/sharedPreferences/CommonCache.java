/*
 * A static pass-through to BaseCache string storage with a shared INSTANCE; reads and writes go
 * straight to BaseCache.getString and BaseCache.putString with the key unchanged.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 缓存一些状态到本地
 */

public class CommonCache extends BaseCache {

    public static CommonCache INSTANCE = new CommonCache();

    public static String getCachedString(String key) {
        return BaseCache.getString(key);
    }

    public static void putCachedString(String key, String value) {
        BaseCache.putString(key, value);
    }
}
