/*
 * Keeps the model string of each gateway found by the search, under "model_" + uid; save and read
 * ignore a null context or uid.
 */
package lib.gateway.search.cache;

import android.content.Context;

/**
 * 搜索到的网关model，按uid保存
 */
public class GatewayModelCache {

    /**
     * Same name as GatewayIpCache.FILE, so model, ip, network and local entries all live in one
     * preference file.
     */
    public static final String FILE = "gateway_search";

    public static String key(String uid) {
        return "model_" + uid;
    }

    public static void saveModel(Context context, String uid, String model) {
        if (context == null || uid == null) {
            return;
        }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key(uid), model).apply();
    }

    public static String getModel(Context context, String uid) {
        if (context == null || uid == null) {
            return null;
        }
        // Null for a missing key as well as for a null context or uid.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key(uid), null);
    }
}
