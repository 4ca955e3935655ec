/*
 * Stores one server host per user id in the ViHome_SPF preferences file, under serverHost_ plus
 * the user id. A read returns null when the context or user id is missing or nothing is stored. A
 * save is skipped when any argument is null or empty, so an empty host never overwrites a stored
 * one.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 按用户缓存服务器地址
 */
public class ServerHostCache {

    public static final String TAG = ServerHostCache.class.getSimpleName();

    public static String getServerHost(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getString(buildServerHostKey(userId), null);
    }

    public static String buildServerHostKey(String userId) {
        // For user 42 the key is serverHost_42.
        return "serverHost_" + userId;
    }

    /**
     * 保存服务器地址。
     *
     * @param context
     * @param userId
     * @param serverHost
     */
    public static void saveServerHost(Context context, String userId, String serverHost) {
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(serverHost)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(buildServerHostKey(userId), serverHost);
        editor.commit();
    }

}
