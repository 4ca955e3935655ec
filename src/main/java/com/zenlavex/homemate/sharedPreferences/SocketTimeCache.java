/*
 * Records, per host, a timestamp in milliseconds in the HomeMate_Socket_Cache preferences file,
 * under SOCKET_TIME_HOST_ plus the host. saveSocketTime stamps the current time through
 * saveSocketTimeAt, and getSocketTime reads it back. Both lock on the same interned lock literal.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 储存连接时间变量
 */
public class SocketTimeCache {

    // 锁
    private static final String CACHE_SOCKET_TIME_LOCK = "lock";
    // 保持连接的时间
    private static final String CACHE_SOCKET_TIME = "HomeMate_Socket_Cache";
    // 连接的时间
    private static final String KEY_SOCKET_TIME_PREFIX = "SOCKET_TIME_HOST_";

    public static void saveSocketTime(String host) {
        saveSocketTimeAt(host, System.currentTimeMillis());
    }

    public static void saveSocketTimeAt(String host, long time) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        // A missing context or an empty host skips the save. getSocketTime returns -1 for the same
        // cases and for a host never saved, so -1 means no time is known.
        if (StringUtil.isEmpty(host)) {
            return;
        }
        SharedPreferences perferences;
        SharedPreferences.Editor editor;
        String key;
        try{
            synchronized (CACHE_SOCKET_TIME_LOCK) {
                perferences = context.getSharedPreferences(CACHE_SOCKET_TIME, Context.MODE_PRIVATE);
                editor = perferences.edit();
                key = buildSocketTimeKey(host);
                editor.putLong(key, time);
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }


    }

    public static long getSocketTime(String host) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return -1;
        }
        if (StringUtil.isEmpty(host)) {
            return -1;
        }
        SharedPreferences perferences;
        String key;
        synchronized (CACHE_SOCKET_TIME_LOCK) {
            perferences = context.getSharedPreferences(CACHE_SOCKET_TIME, Context.MODE_PRIVATE);
            key = buildSocketTimeKey(host);
            return perferences.getLong(key, -1);
        }
    }

    public static String buildSocketTimeKey(String host) {
        // For host hostA the key is SOCKET_TIME_HOST_hostA.
        return KEY_SOCKET_TIME_PREFIX + host;
    }

}
