/*
 * Stores the time of the last successful cloud heartbeat, in seconds, in shared preferences under
 * one key per user, and can erase all these keys at once.
 */
package com.zenlavex.homemate.model.heartbeat;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 本地记录云端心跳包的回调结果
 */
public class HeartbeatCache extends BaseCache {

    public static final String KEY = "HeartbeatSuccessTime_";

    public static int getHeartbeatCallbackSuccessTime(String userName) {
        return getInt(getSuccessTimeKey(userName));
    }

    public static void saveHeartbeatCallbackSuccessTime(String userName) {
        //秒
        int time = (int) (System.currentTimeMillis() / 1000);
        putInt(getSuccessTimeKey(userName), time);
    }

    public static String getSuccessTimeKey(String userName) {
        // Example: "u1" gives "HeartbeatSuccessTime_u1".
        return KEY + userName;
    }

    /**
     * 移除所有的心跳时间
     */
    public static void clearAllHeartbeatTime() {
        // Removes every key in the named preference file that contains the prefix, so all users'
        // times are cleared together.
        removeContainKey("Constant.SPF_NAME", KEY);
    }

}
