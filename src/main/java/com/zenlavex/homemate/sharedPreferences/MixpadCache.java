/*
 * Reads the cached Mixpad uid from BaseCache, under the key that BaseCache.getCommonKey builds
 * from MIXPAD_UID.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 缓存mixpad的一些信息
 */
public class MixpadCache {

    /**
     * 获取缓存的Mixpad的Uid
     * @return 缓存的Mixpad的Uid
     */
    public static String getMixpadUid() {
        String key = BaseCache.getCommonKey("MIXPAD_UID");
        return BaseCache.getString(key);

    }


}
