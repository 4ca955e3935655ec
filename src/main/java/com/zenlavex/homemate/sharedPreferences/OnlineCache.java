/*
 * Stores a per-uid online flag in the shared "ViHome_SPF" file. setOnline and setOffline both
 * delegate to setOnline2, and hasOnlineStatus tells a flag that was never set apart from a stored
 * false.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 上次登录时在线状态缓存
 */
public class OnlineCache {

    public static String onlineKey(String uid) {
        // Example: uid "g1" gives "g1_online".
        return uid + "_online";
    }

    public static void setOnline(Context context, String uid) {
        setOnline2(context, uid, true);
    }

    /**
     * The call is logged before the inputs are checked, so rejected calls still appear in the log.
     * A null context or an empty uid writes nothing.
     */
    public static void setOnline2(Context context, String uid, boolean online) {
        MyLogger.commLog().d("setOnline()-" + uid + " isOnline:" + online);
        if (context != null && !StringUtil.isEmpty(uid)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean(onlineKey(uid), online);
            editor.commit();
        }
    }

    public static void setOffline(Context context, String uid) {
        setOnline2(context, uid, false);
    }

    /**
     * False can mean offline, never recorded, or invalid input; use hasOnlineStatus to tell these
     * cases apart.
     */
    public static boolean isOnline(Context context, String uid) {
        if (context != null && !StringUtil.isEmpty(uid)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getBoolean(onlineKey(uid), false);
        }
        return false;
    }

    public static boolean hasOnlineStatus(Context context, String uid) {
        if (context != null && !StringUtil.isEmpty(uid)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.contains(onlineKey(uid));
        }
        return false;
    }
}
