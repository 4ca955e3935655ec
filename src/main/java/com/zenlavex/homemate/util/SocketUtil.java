/*
 * Keeps a lazily filled set of known server addresses and tests an IP against it. Both methods
 * lock on the set, and Java monitors are reentrant, so addIps can run while the check already
 * holds the lock.
 */
package com.zenlavex.homemate.util;

import java.util.HashSet;

/**
 * 判断ip是否为服务器ip
 */
public class SocketUtil {
    public static HashSet<String> sServerIps = new HashSet<String>();

    public static void addIps() {
        synchronized (sServerIps) {
            if (sServerIps.isEmpty()) {
                sServerIps.add("203.0.113.10");
            }
        }
    }

    public static boolean isVihomeServerIp(String ip) {
        synchronized (sServerIps) {
            if (sServerIps.isEmpty()) {
                addIps();
            }
            return sServerIps.contains(ip);
        }
    }
}
