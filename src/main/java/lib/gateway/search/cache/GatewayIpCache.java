/*
 * Stores and reads the last IP found for each gateway uid in the private "gateway_search"
 * preferences, under the key "ip_" + uid.
 */
package lib.gateway.search.cache;

import android.content.Context;

/**
 * 搜索到的网关ip，按uid保存
 */
public class GatewayIpCache {

    /**
     * The other gateway search caches use the same file name, and their key prefixes keep the
     * entries apart.
     */
    public static final String FILE = "gateway_search";

    public static String key(String uid) {
        return "ip_" + uid;
    }

    public static void saveIp(Context context, String uid, String ip) {
        if (context == null || uid == null) {
            return;
        }
        // apply() writes in the background; a null context or uid is ignored without any error.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key(uid), ip).apply();
    }

    public static String getIp(Context context, String uid) {
        if (context == null || uid == null) {
            return null;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key(uid), null);
    }
}
