/*
 * Stand-in for MediaTek's Elian smart-connection library (com.mediatek.elian.ElianNative, a JNI
 * wrapper around libelianjni.so), which can't be had here. The native part sends the router SSID /
 * password to an unconfigured gateway in Wi-Fi multicast frames; this stand-in only records the
 * running session so the configure flow can run, and sends nothing.
 */
package com.mediatek.elian;

public class ElianNative {

    static volatile boolean sInitialized;
    static volatile boolean sRunning;
    static volatile String sSsid;

    public static int InitSmartConnection(String key, int sendV1, int sendV4) {
        sInitialized = true;
        return 0;
    }

    public static int StartSmartConnection(String ssid, String password, String custom) {
        if (!sInitialized) {
            return -1;
        }
        sSsid = ssid;
        sRunning = true;
        return 0;
    }

    public static int StopSmartConnection() {
        sRunning = false;
        sSsid = null;
        return 0;
    }

    public static boolean isRunning() {
        return sRunning;
    }
}
