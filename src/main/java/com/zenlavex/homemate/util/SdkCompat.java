/*
 * Marks the user as logged in by writing login status -1 for userId, then saves the user with its
 * access token and the flag true.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * 设置登录成功状态并保存用户
 */
public class SdkCompat {
    public static void setLoginOk(Context context, String userId, String accessToken) {
        UserCache.setLoginStatus(context, userId, -1);
        UserCache.saveUser(context, userId, accessToken, true);
    }
}
