/*
 * Answers questions about the phone's current Wi-Fi link: whether it is joined to the access point
 * named by ApConstant.AP_OTHER_DEFAULT_SSID, the address handed out there, the joined network's
 * SSID and BSSID, and whether that BSSID belongs to a given Device. Every method is static and
 * builds a fresh ApWifiHelper or queries WifiManager on each call, so nothing is kept between
 * calls. isMatchToDeviceAp and isWifiMatchToDevice run the same BSSID check; the second also asks
 * the ApTcpClient singleton whether its connection is up.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenlavex.homemate.ap.ApConstant;
import com.zenlavex.homemate.ap.ApTcpClient;
import com.zenlavex.homemate.ap.ApWifiHelper;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;

public class WifiUtil {
    /**
     * Result codes of isMatchToDeviceAp: 0 when the check cannot run or the phone is not on the
     * AP, 1 when on the AP but the BSSID is missing or differs, 2 when the BSSID equals the
     * device's ext address.
     */
    public static final int WIFI_DEFAULT = 0;
    public static final int WIFI_CONNECTED_AP_MAC_MISMATCH = 1;
    public static final int WIFI_CONNECTED_MAC_MATCHED = 2;

    /**
     * 是否连上AP
     * @return
     */
    public static boolean isConnectAp() {
        Context context = ViHomeApplication.getContext();
        ApWifiHelper wifiHelper = new ApWifiHelper(context);
        boolean connected = wifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        if (connected) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取连接AP的IP
     * @return
     */
    public static String getConnectedAPIp() {
        Context context = ViHomeApplication.getContext();
        ApWifiHelper wifiHelper = new ApWifiHelper(context);
        boolean connected = wifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        if (connected) {
            // Only asked while connected; the empty string on the other branch tells callers the
            // phone is not on the AP.
            String apIp = wifiHelper.getDhcpIp();
            return apIp;
        }else{
            return "";
        }
    }

    public static boolean isWep(ScanResult scanResult) {
        if (scanResult != null) {
            String capabilities = scanResult.capabilities;//加密方式
            // Only the all-upper and all-lower spellings match, so a mixed-case "Wep" gives false;
            // a null scan result also gives false.
            if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取WifiSSID
     *
     * @param context
     * @return
     */
    public static String getWifiSSID(Context context) {
        // Stays null if the context, the WifiManager or its connection info is missing, or if
        // anything throws; the exception is printed and logged, not rethrown.
        String ssid = null;
        try {
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        ssid = wifiInfo.getSSID();
                        if (!StringUtil.isEmpty(ssid)) {
                            // Android reports a text SSID wrapped in double quotes, so they are
                            // stripped, e.g. "Home" with quotes becomes Home.
                            ssid = removeDoubleQuotes(ssid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return ssid;
    }

    /**
     * 获取WifiMAC
     *
     * @param context
     * @return
     */
    public static String getWifiMAC(Context context) {
        String mac = null;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // This is the BSSID, the address of the access point the phone is joined to,
                    // not the phone's own MAC; unlike getWifiSSID there is no try/catch here.
                    mac = wifiInfo.getBSSID();
                    MyLogger.kLog().d(wifiInfo.getSSID() + "'s mac is " + mac);
                }
            }
        }
        return mac;
    }

    /**
     * 删除Wi-Fi名称的"
     *
     * @param string
     * @return
     */
    public static String removeDoubleQuotes(String string) {
        if (string == null) {
            return null;
        }
        int length = string.length();
        // length > 1 stops a lone quote character from counting as both the opening and the
        // closing quote; an input of exactly two quotes returns the empty string.
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1)) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }

    /**
     * 判断当前连接Wi-Fi是否匹配设备
     *
     * @param context
     * @param device
     * @return
     */
    public static int isMatchToDeviceAp(Context context, Device device) {


        int result = WIFI_DEFAULT;
        if (context == null || device == null) {
            MyLogger.wulog().i("device=" + (device != null ? device.toString() : null));
            return result;
        }
        ApWifiHelper wifiHelper = new ApWifiHelper(context);
        boolean connected = wifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        WifiInfo wifiInfo = wifiHelper.getWifiInfo();
        if (connected && wifiInfo != null) {
            String macAddress = wifiInfo.getBSSID();
            if (macAddress != null) {
                // Normalises the BSSID to lower case without colons, e.g. AA:BB:CC:01:02:03
                // becomes aabbcc010203; equals is case-sensitive, so device.getExtAddr() must be
                // in that form to match.
                macAddress = macAddress.toLowerCase().replace(":", "");
                MyLogger.wulog().i("macAddress=" + macAddress + "device.getExtAddr()=" + device.getExtAddr());
                if (macAddress.equals(device.getExtAddr())) {
                    return WIFI_CONNECTED_MAC_MATCHED;
                }
            }
            // Reached when on the AP but the BSSID is null or differs, which keeps this case apart
            // from not being on the AP at all.
            result = WIFI_CONNECTED_AP_MAC_MISMATCH;
        }
        return result;
    }



    /**
     * 判断当前是否连接设备的AP（MAC匹配），且与设备的TCP连接已建立
     *
     * @return
     */
    public static boolean isWifiMatchToDevice(Context context, Device device) {

        boolean result = false;
        if (context == null || device == null) {
            MyLogger.wulog().i("device=" + (device != null ? device.toString() : null));
            return result;
        }
        ApWifiHelper wifiHelper = new ApWifiHelper(context);
        boolean connected = wifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        WifiInfo wifiInfo = wifiHelper.getWifiInfo();
        if (connected && wifiInfo != null) {
            String macAddress = wifiInfo.getBSSID();
            if (macAddress != null) {
                macAddress = macAddress.toLowerCase().replace(":", "");
                MyLogger.wulog().i("macAddress=" + macAddress + "device.getExtAddr()=" + device.getExtAddr());
                if (macAddress.equals(device.getExtAddr())) {
                    // A matching BSSID alone is not enough: true only if the ApTcpClient singleton
                    // also reports a connection; every earlier failure leaves false.
                    result = ApTcpClient.getInstance().isConnected();
                }
            }
        }
        return result;
    }


}
