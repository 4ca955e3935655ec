/*
 * Public fields with no logic, shaped to match the JSON answer field for field. wLan stays null
 * until something fills it, so readers check it before looping over it.
 */
package com.branoro.smarthomesdk.lorreno.business.entity;

import java.util.List;

/**
 * The Wi-Fi networks a LeChange camera sees around it (getWifiAround): whether its Wi-Fi is on and
 * each network's SSID, BSSID, signal strength, whether it is the linked one and its auth mode.
 */
public class WifiListResponse {
    public boolean enable;
    public List<WifiInfo> wLan;

    public static class WifiInfo {
        public String ssid;
        public String bssid;
        public int intensity;
        public boolean linkEnable;
        public String auth;
    }
}
