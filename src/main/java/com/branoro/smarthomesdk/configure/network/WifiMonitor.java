/*
 * Each call fetches the WifiManager anew from the stored application context and turns a missing
 * service into false, null or -1 instead of throwing. parseCapability maps scan capability text to
 * a SecurityType. The ScanResult overload of connectWifiAccessPoint feeds that type into building
 * a WifiConfiguration.
 */
package com.branoro.smarthomesdk.configure.network;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import java.util.List;

/**
 * Wrapper of the system Wi-Fi manager: state, scan results and joining an access point.
 */
public class WifiMonitor {

    /** Security of an access point, read from its scan capabilities. */
    public enum SecurityType {
        NONE, WEP, WPA, WPA2, WPA_WPA2
    }

    private final Context mContext;

    public WifiMonitor(Context context) {
        mContext = context.getApplicationContext();
    }

    private WifiManager wifiManager() {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager manager = wifiManager();
        return manager != null && manager.isWifiEnabled();
    }

    public boolean enableWifi() {
        WifiManager manager = wifiManager();
        return manager != null && manager.setWifiEnabled(true);
    }

    public boolean isWifiConnected() {
        WifiInfo info = getConnectWifiInfo();
        // A network id of -1 means the phone is not joined to any configured network.
        return info != null && info.getNetworkId() != -1;
    }

    public WifiInfo getConnectWifiInfo() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getConnectionInfo();
    }

    public List<ScanResult> getScanResultList() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getScanResults();
    }

    public boolean startScanWifiAccessPoint() {
        WifiManager manager = wifiManager();
        return manager != null && manager.startScan();
    }

    /**
     * Examples: [WPA-PSK-CCMP][WPA2-PSK-CCMP] has both markers and gives WPA_WPA2; [WPA2-PSK-CCMP]
     * has no WPA- and gives WPA2; [RSN-PSK-CCMP] also gives WPA2; [WEP] gives WEP; [ESS] and null
     * give NONE.
     */
    public SecurityType parseCapability(String capability) {
        if (capability == null) {
            return SecurityType.NONE;
        }
        boolean wpa = capability.contains("WPA-");
        boolean wpa2 = capability.contains("WPA2") || capability.contains("RSN");
        if (wpa && wpa2) {
            return SecurityType.WPA_WPA2;
        }
        if (wpa2) {
            return SecurityType.WPA2;
        }
        // Any other text that contains WPA without WPA- still counts as WPA.
        if (wpa || capability.contains("WPA")) {
            return SecurityType.WPA;
        }
        if (capability.contains("WEP")) {
            return SecurityType.WEP;
        }
        return SecurityType.NONE;
    }

    /** Joins the access point; the password comes from extraData "password". Returns the network id or -1. */
    public int connectWifiAccessPoint(String ssid, SecurityType securityType, Bundle extraData) {
        WifiManager manager = wifiManager();
        if (manager == null || ssid == null) {
            return -1;
        }
        String password = extraData == null ? null : extraData.getString("password");
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID in double quotes, so Home becomes a quoted Home; an
        // already quoted name is left as is.
        config.SSID = ssid.startsWith("\"") ? ssid : "\"" + ssid + "\"";
        if (securityType == null || securityType == SecurityType.NONE) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (securityType == SecurityType.WEP) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            // All WPA kinds share this branch and send the password as a quoted passphrase.
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = manager.addNetwork(config);
        if (netId != -1) {
            // enableNetwork with true asks the system to connect to this network and disable the
            // others. Its result is not checked, so a returned id only means the network was
            // added.
            manager.enableNetwork(netId, true);
        }
        return netId;
    }

    public int connectWifiAccessPoint(ScanResult scanResult, Bundle extraData) {
        if (scanResult == null) {
            return -1;
        }
        return connectWifiAccessPoint(scanResult.SSID, parseCapability(scanResult.capabilities), extraData);
    }
}
