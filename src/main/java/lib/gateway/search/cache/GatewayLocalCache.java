/*
 * Records, per gateway uid, the wall-clock time it was last found on the LAN, in GatewayIpCache's
 * file under "local_" + uid.
 */
package lib.gateway.search.cache;

import android.content.Context;

/**
 * 在局域网内搜索到过的网关，记下最后一次搜到的时间
 */
public class GatewayLocalCache {

    public static String key(String uid) {
        return "local_" + uid;
    }

    public static void setLocal(Context context, String uid) {
        if (context == null || uid == null) {
            return;
        }
        context.getSharedPreferences(GatewayIpCache.FILE, Context.MODE_PRIVATE).edit()
                .putLong(key(uid), System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 both when nothing was recorded and when context or uid is null, so 0 means
     * unknown; compare with System.currentTimeMillis() to judge age.
     */
    public static long getLocalTime(Context context, String uid) {
        if (context == null || uid == null) {
            return 0;
        }
        return context.getSharedPreferences(GatewayIpCache.FILE, Context.MODE_PRIVATE).getLong(key(uid), 0);
    }
}
