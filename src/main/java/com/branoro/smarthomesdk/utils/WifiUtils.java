/*
 * Each method asks the system services afresh through the application context and turns every
 * missing service, connection or scan result into a fixed default: an empty SSID, a null
 * capabilities string or BSSID, or false. Scan lookups read the last results the system holds and
 * start no new scan. They return the first entry whose SSID matches exactly.
 */
package com.branoro.smarthomesdk.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi helpers for the set-up screens: current SSID, the capabilities and BSSID of a scanned
 * access point, 5 GHz and location checks.
 */
public class WifiUtils {

    private static WifiManager wifiManager(Context context) {
        // The application context is used so the Wi-Fi service never keeps a passed activity
        // alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** SSID of the current connection without quotes; empty when not connected. */
    public static String getCurrentWifiSSID(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The system reports "<unknown ssid>" when the name is withheld from the app, for example
        // without location permission, and that case is treated as not connected.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Names come quoted when they decode as UTF-8, so "\"Home\"" becomes Home; unquoted names
        // pass through unchanged. The length check keeps a lone quote character intact.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static ScanResult findScanResult(Context context, String ssid) {
        WifiManager manager = wifiManager(context);
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (results == null || ssid == null) {
            return null;
        }
        for (ScanResult result : results) {
            // Scan results hold the SSID without quotes, so the argument must be unquoted, as
            // getCurrentWifiSSID returns it. When several access points share the name, the first
            // one wins.
            if (ssid.equals(result.SSID)) {
                return result;
            }
        }
        return null;
    }

    /** Capabilities text ("[WPA2-PSK-CCMP][ESS]" ...) of the scanned access point, or null. */
    public static String getWifiCapabilities(Context context, String ssid) {
        ScanResult result = findScanResult(context, ssid);
        return result == null ? null : result.capabilities;
    }

    /** BSSID of the scanned access point, or null. */
    public static String scanBSSID(Context context, String ssid) {
        ScanResult result = findScanResult(context, ssid);
        return result == null ? null : result.BSSID;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network counts, so Wi-Fi that is connected while mobile data is active
        // gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi5G(Context context) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        int frequency = info == null ? 0 : info.getFrequency();
        // getFrequency is in MHz. Values strictly between 4900 and 5900 count as 5 GHz; a 2.4 GHz
        // link around 2412 to 2484 gives false, and no connection gives 0 and false.
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as on, since Wi-Fi scan results need location
        // services but not GPS itself.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
