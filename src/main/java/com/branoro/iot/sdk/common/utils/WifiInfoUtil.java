package com.branoro.iot.sdk.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.MideaSDK;

/**
 * 当前Wi-Fi信息与信道换算
 */
public class WifiInfoUtil {

    /** 当前连接的Wi-Fi信息（SSID、BSSID、频率、信号），取不到时为空串 */
    public static String getCurrentInfo() {
        try {
            Context context = MideaSDK.getInstance().getContext();
            if (context == null) {
                return "";
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return "";
            }
            return "ssid=" + info.getSSID() + ",bssid=" + info.getBSSID() + ",frequency=" + info.getFrequency()
                    + ",rssi=" + info.getRssi();
        } catch (Exception e) {
            return "";
        }
    }

    /** 频率(MHz)换算为信道号；无法换算时返回-1 */
    public static int getChannelByFrequency(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency <= 2472) {
            return (frequency - 2412) / 5 + 1;
        }
        if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        return -1;
    }
}
