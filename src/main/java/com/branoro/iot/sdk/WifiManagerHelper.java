/*
 * Joins Wi-Fi networks and reads the current connection for the set-up tasks. connectWifi calls
 * join, which adds a WifiConfiguration for the SSID, enables it and polls isConnectedTo until the
 * phone is on that network or connectTimeout passes. The code is then also passed to the listener.
 * Both calls block the calling thread.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Joins Wi-Fi networks for the set-up tasks (the device's hotspot, then the router again) and
 * reads the current connection.
 */
public class WifiManagerHelper {

    public static final int CONNECT_TIMEOUT = 20 * 1000;

    /** Results of connectWifi, as the set-up tasks read them. */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_TIMEOUT = -2;

    public interface ConnectListener {
        void onSuccess();

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Milliseconds join waits after enabling the network; the default 20000 is about 40 polls at
     * 500 ms.
     */
    public int connectTimeout = CONNECT_TIMEOUT;

    public final WifiManager getWifiManager() {
        return (WifiManager) MideaSDK.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public WifiInfo getWifiInfo() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * Same as the four-argument form, with no listener.
     */
    public int connectWifi(String ssid, String securityParams, String password) {
        return connectWifi(ssid, securityParams, password, null);
    }

    /**
     * Adds the network, switches to it and waits until the phone is on it. Blocks up to
     * connectTimeout; the listener, if any, hears the same result.
     *
     * @return 0 joined, -1 the network could not be added or enabled, -2 not joined in time
     */
    public int connectWifi(String ssid, String securityParams, String password, ConnectListener listener) {
        int code = join(ssid, securityParams, password);
        SdkLogger.info("WifiManagerHelper", "connect " + ssid + " result " + code);
        if (listener != null) {
            if (code == CODE_SUCCESS) {
                listener.onSuccess();
            } else {
                listener.onFailure(code, code == CODE_TIMEOUT ? "Connect wifi timeout" : "Connect wifi failed");
            }
        }
        return code;
    }

    /**
     * Returns -1 without touching Wi-Fi when there is no WifiManager or the SSID is empty, and 0
     * when the phone is already on that SSID.
     */
    public final int join(String ssid, String securityParams, String password) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return CODE_FAILED;
        }
        if (isConnectedTo(ssid)) {
            return CODE_SUCCESS;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and keys inside double quotes.
        config.SSID = "\"" + ssid + "\"";
        // The security string is matched by substring, ignoring case: e.g. "[WPA2-PSK-CCMP]" gets
        // a pre-shared key, "[WEP]" a WEP key, and anything else, null included, an open network.
        // WPA or PSK wins when WEP also appears.
        String security = securityParams == null ? "" : securityParams.toUpperCase();
        if (security.contains("WPA") || security.contains("PSK")) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (security.contains("WEP")) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = wifiManager.addNetwork(config);
        // A negative id or a failed enable means the system refused the network.
        if (netId < 0 || !wifiManager.enableNetwork(netId, true)) {
            return CODE_FAILED;
        }
        long end = System.currentTimeMillis() + connectTimeout;
        while (System.currentTimeMillis() < end) {
            if (isConnectedTo(ssid)) {
                return CODE_SUCCESS;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and reports -1 rather than -2.
                Thread.currentThread().interrupt();
                return CODE_FAILED;
            }
        }
        // One last check after the deadline, so a join that lands just in time is not reported as
        // a timeout.
        return isConnectedTo(ssid) ? CODE_SUCCESS : CODE_TIMEOUT;
    }

    public final boolean isConnectedTo(String ssid) {
        WifiInfo info = getWifiInfo();
        if (info == null || info.getSSID() == null) {
            return false;
        }
        // getSSID returns the name in quotes when it can be read as UTF-8, so all quotes are
        // stripped before an exact, case-sensitive compare.
        String current = info.getSSID().replace("\"", "");
        return current.equals(ssid);
    }
}
