/*
 * Reads and writes push tokens and a notification flag held in BaseCache, each under its own fixed
 * key. Only the FCM token has a setter here; the Huawei and MIUI tokens and the FCM notify flag
 * are only read.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class PushTokenCache extends BaseCache {
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String HUAWEI_TOKEN ="huawei_token";
    private static final String MUI_TOKEN ="miui_token";
    private static final String FCM_ENABLE_NOTIFY_MSG ="fcm_enable_receive_notify_msg";

    public static String getFcmToken(){
        // The empty default is what comes back when no token was stored.
        return getString(KEY_FCM_TOKEN, "");
    }

    public static void setFcmToken(String token){
        putString(KEY_FCM_TOKEN, token);
    }

    public static String getHuaweiToken(){
        return BaseCache.getString(HUAWEI_TOKEN,"");
    }
    public static String getMiuiToken(){
        return BaseCache.getString(MUI_TOKEN,"");
    }

    public static boolean isFcmReceiveNotifyEnabled(){
        return BaseCache.getBoolean(FCM_ENABLE_NOTIFY_MSG,false);
    }
}
