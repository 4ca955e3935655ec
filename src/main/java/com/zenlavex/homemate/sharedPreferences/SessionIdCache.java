/*
 * Stores the server session id and per-gateway session ids in the ViHome_SPF preferences file. The
 * server id sits under the fixed OSessionId key. Gateway ids sit under sessionId_ plus the uid,
 * built by buildGatewaySessionKey for both save and read. The getters fall back to the application
 * context when passed null, and return null when there is no context or no value. Both savers use
 * the application context and write with commit.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 对sessionId的存储。
 */
public class SessionIdCache {

    /**
     * 获取服务器的SessionId
     *
     * @param context
     * @return
     */
    public static String getServerSessionId(Context context) {
        if (context == null) {
            context = ViHomeApplication.getAppContext();
        }
        if (context == null) {
            MyLogger.commLog().e("context is null.");
            return null;
        }
        SharedPreferences perferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // The null default lets callers tell a missing id from a stored one.
        String sessionId = perferences.getString("OSessionId", null);
        return sessionId;
    }

    /**
     * 设置服务器的SessionId
     *
     * @param sessionId
     */
    public static void saveServerSessionId2(String sessionId) {
        MyLogger.commLog().d("saveServerSessionId()");
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            MyLogger.commLog().e("saveServerSessionId()-context is null.");
            return;
        }
        SharedPreferences perferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perferences.edit();
        // A null sessionId removes the entry on commit, because SharedPreferences treats putString
        // with a null value as remove.
        editor.putString("OSessionId", sessionId);
        editor.commit();
    }

    /**
     * 获取网关的sessionId
     *
     * @param context
     * @param uid
     * @return
     */
    public static String getGatewaySessionId(Context context, String uid) {
        if (context == null) {
            context = ViHomeApplication.getAppContext();
        }
        if (context == null) {
            MyLogger.commLog().e("saveServerSessionId()-context is null.");
            return null;
        }
        SharedPreferences perferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // A null uid yields the key sessionId_null, since string concatenation renders null as the
        // text null.
        String sessionId = perferences.getString(buildGatewaySessionKey(uid), null);
        return sessionId;
    }

    /**
     * 设置网关的SessionId.
     *
     * @param uid
     * @param sessionId
     */
    public static void saveGatewaySessionId2(String uid, String sessionId) {
        MyLogger.commLog().d("saveGatewaySessionId()");
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            MyLogger.commLog().e("saveGatewaySessionId()-context is null.");
            return;
        }
        SharedPreferences perferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perferences.edit();
        editor.putString(buildGatewaySessionKey(uid), sessionId);
        editor.commit();
    }

    public static String buildGatewaySessionKey(String uid) {
        // For uid abc the key is sessionId_abc.
        return "sessionId_" + uid;
    }
}
