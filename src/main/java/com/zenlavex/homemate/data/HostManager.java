/*
 * Resolves the server host and gateway host recorded for each user name. Per-user values are kept
 * in two concurrent maps, and server hosts are also written through to a preferences cache.
 * Lookups try memory first and consult ServerHostCache or GatewayHostCache only when the map has
 * no non-empty entry. A separate volatile field holds one current server host that is set, read
 * and cleared independently of the per-user maps.
 */
package com.zenlavex.homemate.data;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.ServerHostCache;

import gateway.host.cache.prefs.GatewayHostCache;

import java.util.concurrent.ConcurrentHashMap;

public class HostManager {

    public static ConcurrentHashMap<String, String> sServerHosts = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, String> sGatewayHosts = new ConcurrentHashMap<>();

    /**
     * Volatile, so a host saved on one thread is seen by readers on other threads; it is not keyed
     * by user name and does not change either map.
     */
    public static volatile String sCurrentServerHost;
    /**
     * Looks only in memory: an empty or unknown user name gives null, and unlike getHost it never
     * reads the persistent cache.
     */
    public static String getCurrentHost(String userName) {
        if (!TextUtils.isEmpty(userName) && sServerHosts.containsKey(userName)) {
            return sServerHosts.get(userName);
        } else {
            return null;
        }
    }

    public static String getCurrentServerHost() {
        return sCurrentServerHost;
    }

    public static void saveCurrentServerHost(String host) {
        sCurrentServerHost = host;
    }

    public static void resetCurrentServerHost(){
        sCurrentServerHost = null;
    }

    /**
     * A missing or empty in-memory entry falls back to ServerHostCache. The value found there is
     * returned but not copied into sServerHosts, so every such call reads the cache again. An
     * empty user name skips both lookups and yields null.
     */
    public static String getHost(Context context, String userName) {
        String host = null;
        if (!TextUtils.isEmpty(userName)) {
            if (sServerHosts.containsKey(userName)) {
                host = sServerHosts.get(userName);
            }
            if (TextUtils.isEmpty(host)) {
                host = ServerHostCache.getServerHost(context, userName);
            }
        }
        MyLogger.commLog().d("getHost()-context:" + context + ",userName:" + userName + ",host:" + host);
        return host;
    }

    public static String getGatewayHost(Context context, String userName) {
        String host = null;
        if (!TextUtils.isEmpty(userName)) {
            if (sGatewayHosts.containsKey(userName)) {
                host = sGatewayHosts.get(userName);
            }

            if (TextUtils.isEmpty(host)) {
                host = GatewayHostCache.getGatewayHost(context, userName);
            }

        }
        return host;
    }

    public static void saveHost(Context context, String userName, String host) {
        MyLogger.commLog().d("saveHost()-userName:" + userName + ",host:" + host);
        // Both values must be non-empty, which also keeps nulls out of the ConcurrentHashMap,
        // since it rejects them. With a null context the in-memory entry is still stored; only the
        // persistent write is skipped, and the skip is logged.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(host)) {
            sServerHosts.put(userName, host);
            if (context != null) {
                ServerHostCache.saveServerHost(context, userName, host);
            } else {
                MyLogger.commLog().e("saveHost()-userName:" + userName + ",host:" + host + ",context is null.");
            }
        }
    }

    /**
     * Updates memory only and writes nothing through GatewayHostCache, so once the process
     * restarts, getGatewayHost sees only what that cache already held.
     */
    public static void saveGatewayHost(Context context, String userName, String host) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(host)) {
            sGatewayHosts.put(userName, host);
        }
    }

}
