/*
 * Keeps door-lock values in BaseCache: the time of the latest lock password query as a long, and
 * SMS verification codes, each under a key built by BaseCache.getKey.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 门锁缓存
 *
 */

public class LockCache extends BaseCache {

    public static LockCache INSTANCE = new LockCache();

    /**
     * 查询门锁密码的最新时间缓存
     *
     * @param lastQueryTime 最新时间
     */
    public static void saveLockPasswordTime(long lastQueryTime) {
        String key = BaseCache.getKey("lock_password_time");
        BaseCache.putLong(key, lastQueryTime);
    }

    /**
     * 缓存门锁短信验证码
     *
     * @param smsId   短信ID
     * @param smsCode 短信验证码
     */
    public static void saveLockSmsCode(String smsId, String smsCode) {
        // Unlike the password time, this key is built from the SMS id as well as the fixed name.
        String key = BaseCache.getKey(smsId, "lock_sms_code");
        BaseCache.putString(key, smsCode);
    }
}
