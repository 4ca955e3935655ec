/*
 * Returns the hub's LAN address that the gateway search stored per uid; both methods give the same
 * cached value.
 */
package common.device.lan.cache;

import android.content.Context;

import lib.gateway.search.cache.GatewayIpCache;

/**
 * 主机在局域网中的ip（网关搜索时保存）
 */
public class HubAddressLookup {

    public static String getAddress(Context context, String uid) {
        return GatewayIpCache.getIp(context, uid);
    }

    public static String getGatewayIp(Context context, String uid) {
        return getAddress(context, uid);
    }
}
