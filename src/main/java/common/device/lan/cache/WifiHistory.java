/*
 * Returns the network name the gateway search last stored for a uid, or null when none was saved.
 */
package common.device.lan.cache;

import android.content.Context;

import lib.gateway.search.cache.GatewayNetworkCache;

/**
 * 最后一次在局域网内搜到主机时手机所在的wifi
 */
public class WifiHistory {

    public static String getLastSsid(Context context, String uid) {
        return GatewayNetworkCache.getNetwork(context, uid);
    }
}
