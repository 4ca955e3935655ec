/*
 * Keeps one key string per uid or session id in its own sharedpreferences_key file, under key_
 * plus that id. Every read, write and clear locks on the same interned zenlavexServerKey literal.
 * As a result, clearAllSessionKeys cannot interleave with a save or lookup made by this class.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 缓存每个账号独有的SessionKey到本地
 */
public class SessionKeyCache {


    /**
     * 返回缓存的key
     *
     * @param context
     * @param uidOrSessionId
     * @return
     */
    public static String getSessionKey(Context context, String uidOrSessionId) {
        // A null context and an empty id both return null, the same result as an id with nothing
        // stored; only the log tells them apart.
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return null;
        }

        if (TextUtils.isEmpty(uidOrSessionId)) {
            MyLogger.commLog().e("error.sessionId = null");
            return null;
        }
        String key = buildSessionKey(uidOrSessionId);
        SharedPreferences perferences;
        String sessionId;
        // Locking on a string literal works because identical literals are interned, so every
        // block in this class using "zenlavexServerKey" shares one monitor.
        synchronized ("zenlavexServerKey") {
            perferences = context.getSharedPreferences("sharedpreferences_key", Context.MODE_PRIVATE);
            sessionId = perferences.getString(key, null);
        }
        return sessionId;
    }

    public static String buildSessionKey(String uidOrSessionId) {
        // For id u1 the stored entry is key_u1.
        return "key_" + uidOrSessionId;
    }

    public static void clearAllSessionKeys(Context context) {
        MyLogger.kLog().w("Clear all cache");
        if (context != null) {
            SharedPreferences perferences;
            SharedPreferences.Editor editor;
            synchronized ("zenlavexServerKey") {
                perferences = context.getSharedPreferences("sharedpreferences_key", Context.MODE_PRIVATE);
                editor = perferences.edit();
                // clear wipes every entry in this file, for all ids, and apply writes the change
                // to disk asynchronously.
                editor.clear();
                editor.apply();
            }
        }
    }

    /**
     * 保存key
     *
     * @param uidOrSessionId
     * @param key
     */
    public static void saveSessionKey(Context context, String uidOrSessionId, String key) {
        // The id is logged before validation, so it is logged even when the save is then skipped.
        MyLogger.kLog().i("uidOrSessionId=" + uidOrSessionId);
        // An empty key is not saved, so a save cannot erase a stored key; in this class only
        // clearAllSessionKeys removes entries.
        if (context == null || StringUtil.isEmpty(uidOrSessionId) || StringUtil.isEmpty(key)) {
            return;
        }
        SharedPreferences perferences;
        SharedPreferences.Editor editor;
        synchronized ("zenlavexServerKey") {
            perferences = context.getSharedPreferences("sharedpreferences_key",
                    Context.MODE_PRIVATE);
            editor = perferences.edit();
            editor.putString(buildSessionKey(uidOrSessionId), key);
            editor.commit();
        }
    }
}
