/*
 * Static helpers that describe the active network as text for request logs. Each one reads the
 * context from OrionClient.getOrionContext() and returns "NONE" or an empty string when that
 * context, the system service or the network is missing, so callers can append the result without
 * null checks. Reading network state needs the app to hold the network-state permission.
 */
package com.h.q;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sdk.orion.orion.OrionClient;

import java.net.InetAddress;

/**
 * Describes the current network for the request log.
 */
public class NetUtils {

    public static String getNetworkType() {
        ConnectivityManager manager = connectivity();
        // getActiveNetworkInfo is null when no network is active.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // The type name, e.g. "WIFI" or "MOBILE".
        return info.getTypeName();
    }

    public static String getWiFiNameMsg() {
        Context context = OrionClient.getOrionContext();
        if (context == null) return "";
        // The application context is used so that the WifiManager is not tied to a shorter-lived
        // context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The two leading spaces let the result be appended straight to a log line. Android may
        // return the SSID in quotes or as "<unknown ssid>" when the name cannot be read.
        return info == null ? "" : "  wifi = " + info.getSSID();
    }

    public static String getDnsServers() {
        ConnectivityManager manager = connectivity();
        if (manager == null) return "";
        Network network = manager.getActiveNetwork();
        LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
        if (properties == null) return "";
        StringBuilder sb = new StringBuilder();
        for (InetAddress address : properties.getDnsServers()) {
            sb.append(address.getHostAddress()).append(' ');
        }
        // trim drops the space left after the last address.
        return sb.toString().trim();
    }

    private static ConnectivityManager connectivity() {
        Context context = OrionClient.getOrionContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
