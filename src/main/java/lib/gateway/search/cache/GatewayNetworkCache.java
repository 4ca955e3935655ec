/*
 * Saves, per gateway uid, the network name given by the caller under "network_" + uid; WifiHistory
 * reads it back as the last SSID.
 */
package lib.gateway.search.cache;

import android.content.Context;

/**
 * 搜索到的网关network，按uid保存
 */
public class GatewayNetworkCache {

    public static final String FILE = "gateway_search";

    public static String key(String uid) {
        return "network_" + uid;
    }

    public static void saveNetwork(Context context, String uid, String network) {
        if (context == null || uid == null) {
            return;
        }
        // Passing a null network removes the entry, so a later read returns null, the same as
        // never saved.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key(uid), network).apply();
    }

    public static String getNetwork(Context context, String uid) {
        if (context == null || uid == null) {
            return null;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key(uid), null);
    }
}
