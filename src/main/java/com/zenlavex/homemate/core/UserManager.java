/*
 * Answers login questions for the current account by reading UserCache with an application
 * context. One shared instance is created lazily under a class lock, and every later getInstance
 * call with a non-null context replaces the stored context.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * 当前用户的登录状态（UserCache 中登录状态 0 为登录成功）
 */
public class UserManager {

    public static final int LOGIN_SUCCESS = 0;

    public static volatile UserManager sInstance;

    public Context mContext;

    public UserManager(Context context) {
        // A null context is kept as null and is then passed to UserCache on every query.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static UserManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager(context);
                }
            }
        }
        if (context != null) {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * 有当前登录的账号
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(UserCache.getCurrentUserName(mContext));
    }

    /**
     * 当前账号已登录服务器成功
     */
    public boolean isLoginSuccess() {
        String userName = UserCache.getCurrentUserName(mContext);
        // Status is looked up under the current user name; an empty name returns false without
        // reading it.
        return !TextUtils.isEmpty(userName) && UserCache.getLoginStatus(mContext, userName) == LOGIN_SUCCESS;
    }

    /**
     * 主机本地登录成功
     */
    public static boolean isHubLocalLoginSuccess(Context context, String uid) {
        // Reads the same status store, keyed by uid instead of by user name.
        return UserCache.getLoginStatus(context, uid) == LOGIN_SUCCESS;
    }
}
