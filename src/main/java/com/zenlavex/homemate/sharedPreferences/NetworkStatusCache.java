/*
 * Keeps a single connected flag in BaseCache under the networkStatus key. reportNetworkConnected
 * logs and sets the flag to true, setNetworkStatus writes any value, and isNetworkConnected reads
 * it back.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 网络是否可用
 *
 */
public class NetworkStatusCache {

    /**
     * 网络是否可用的缓存key
     */
    private static final String NETWORK_STATUS = "networkStatus";

    public static void reportNetworkConnected() {
        MyLogger.kLog().d();
        setNetworkStatus(true);
    }

    public static void setNetworkStatus(boolean connected) {
        BaseCache.putBoolean(NETWORK_STATUS, connected);
    }

    public static boolean isNetworkConnected() {

        return BaseCache.getBoolean(NETWORK_STATUS);
    }

}
