/*
 * Wraps the system WifiManager for setup through a device's own access point. It reads the current
 * connection to decide whether the phone is on an AP whose SSID starts with a given prefix, and it
 * reports the DHCP gateway address. It also scans for a matching AP, joins it as an open network
 * and removes saved networks by SSID prefix. Every method tolerates a missing WifiManager by
 * returning an empty or false result.
 */
package com.zenlavex.homemate.ap;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;

/**
 * 手机连接设备AP热点的帮助类：判断是否连上AP、取AP地址、扫描并连接AP、忘记AP。
 */
public class ApWifiHelper {

    /**
     * Taken from the application context so the helper does not hold an Activity; getSystemService
     * may return null, which every method checks.
     */
    public WifiManager mWifiManager;

    public ApWifiHelper(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    /**
     * @return 当前连接的ssid，已去掉引号
     */
    public String getSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        // Android wraps SSIDs in double quotes when they decode as UTF-8, so the quotes are
        // stripped before any prefix comparison.
        return ApUtil.removeDoubleQuotes(wifiInfo.getSSID());
    }

    /**
     * 是否已连上以 apSsid 开头的AP
     */
    public boolean isAPConnected(String apSsid) {
        if (TextUtils.isEmpty(apSsid)) {
            return false;
        }
        WifiInfo wifiInfo = getWifiInfo();
        // The phone counts as not connected only when it has both no network id and no IP address;
        // either one alone is enough to go on to the SSID check.
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1 && wifiInfo.getIpAddress() == 0) {
            return false;
        }
        String ssid = getSSID();
        // Matches by prefix, so an apSsid of "AP_" matches a connected "AP_1234".
        return !TextUtils.isEmpty(ssid) && ssid.startsWith(apSsid);
    }

    /**
     * @return AP设备的地址（dhcp网关），没有时返回空串
     */
    public String getDhcpIp() {
        if (mWifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        // A gateway of 0 means none was assigned, and the method returns "".
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return "";
        }
        return intToIp(dhcpInfo.gateway);
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 扫描以 prefix 开头的AP，指定了bssid时只找该bssid的AP
     *
     * @return 找到的ssid；没有找到返回空串；扫描列表为空返回 {@link ApScanAndConnect#SSID_EMPTY}
     */
    public String scanWifiNameStartWith(String prefix, String... bssid) {
        if (mWifiManager == null) {
            return ApScanAndConnect.SSID_EMPTY;
        }
        // startScan only asks for a scan, and getScanResults returns the current list, which may
        // come from an earlier scan.
        mWifiManager.startScan();
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (scanResults == null || scanResults.isEmpty()) {
            // SSID_EMPTY here, against "" for no match, lets callers tell "nothing visible" apart
            // from "nothing matching".
            return ApScanAndConnect.SSID_EMPTY;
        }
        // Only the first bssid argument is used; null or empty means any BSSID, and the comparison
        // ignores case.
        String wantBssid = bssid != null && bssid.length > 0 ? bssid[0] : null;
        for (ScanResult scanResult : scanResults) {
            if (scanResult.SSID != null && scanResult.SSID.startsWith(prefix)) {
                if (TextUtils.isEmpty(wantBssid) || wantBssid.equalsIgnoreCase(scanResult.BSSID)) {
                    // Returns the first match in scan-list order, without regard to signal
                    // strength.
                    return scanResult.SSID;
                }
            }
        }
        return "";
    }

    /**
     * 连接开放的AP热点
     */
    public boolean autoConnectAp(String ssid, String... bssid) {
        if (mWifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, so quotes are added to the plain
        // name.
        config.SSID = ApUtil.addDoubleQuotes(ssid);
        if (bssid != null && bssid.length > 0 && !TextUtils.isEmpty(bssid[0])) {
            config.BSSID = bssid[0];
        }
        // KeyMgmt.NONE makes this an open network with no password.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int networkId = mWifiManager.addNetwork(config);
        MyLogger.wulog().i("autoConnectAp()-ssid:" + ssid + ",networkId:" + networkId);
        // addNetwork returns -1 when the configuration is rejected, and then no connection is
        // attempted.
        if (networkId == -1) {
            return false;
        }
        // Passing true to enableNetwork also disables the other saved networks, so the phone moves
        // to this AP.
        return mWifiManager.enableNetwork(networkId, true);
    }

    /**
     * 忘记以 ssid 开头的已保存网络
     */
    public void forgetWifi(String ssid) {
        if (mWifiManager == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        List<WifiConfiguration> configurations = mWifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return;
        }
        // Removes every saved network whose unquoted SSID starts with the given text, so several
        // old AP entries go in one call.
        for (WifiConfiguration configuration : configurations) {
            String configSsid = ApUtil.removeDoubleQuotes(configuration.SSID);
            if (configSsid != null && configSsid.startsWith(ssid)) {
                mWifiManager.removeNetwork(configuration.networkId);
            }
        }
    }
}
