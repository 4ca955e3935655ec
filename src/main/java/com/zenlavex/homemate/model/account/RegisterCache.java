/*
 * Stores and reads a user's register type as an int in BaseCache, under a key built from the
 * registerType prefix and the userId.
 */
package com.zenlavex.homemate.model.account;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class RegisterCache {
    // 注册类型缓存的key前缀
    public static final String KEY = "registerType";

    public static int getRegisterType(String userId) {
        String key = BaseCache.getKey(KEY, userId);
        return BaseCache.getInt(key);
    }

    public static void saveRegisterType(String userId, int registerType) {
        String key = BaseCache.getKey(KEY, userId);
        BaseCache.putInt(key, registerType);
    }

}
