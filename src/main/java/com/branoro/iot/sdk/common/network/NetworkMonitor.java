package com.branoro.iot.sdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the phone for the SDK: the active network and the Wi-Fi monitor.
 */
public class NetworkMonitor {

    private static final NetworkMonitor sInstance = new NetworkMonitor();

    private Context mContext;
    private WiFiNetworkMonitor mWiFiNetworkMonitor;

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    public synchronized void startMonitoring(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mWiFiNetworkMonitor = new WiFiNetworkMonitor(mContext);
    }

    public synchronized WiFiNetworkMonitor getWiFiNetworkMonitor() {
        return mWiFiNetworkMonitor;
    }

    public NetworkInfo getNetworkInfo() {
        if (mContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
