/*
 * Holds integer codes for the kind of connection or host a device uses, and getWifiFlagName turns
 * a code into a readable label followed by the raw number, for logs.
 */
package com.zenlavex.homemate.core.product;

public class WifiFlag {
    public static final int ZIGBEE = 0;
    public static final int WIFI = 1;
    public static final int HUB = 2;
    public static final int MINIHUB = 3;
    public static final int MIXPAD_HOST = 4;
    public static final int ALARM_HOST = 257;
    //HOST_WIFI包含VicenterC与ALARM_HOST(W.和F.)的WIFI字段
    public static final int HOST_WIFI = 256;
    public static final int UNKNOWN = -1;

    /**
     * Example: 3 gives "Minhub[3]", and any code without a case, such as -1, gives "Unknown[-1]".
     */
    public static String getWifiFlagName(int wifiFlag) {
        String flagName = "Unknown";
        switch (wifiFlag) {
            case ZIGBEE:
                flagName = "Zigbee Device";
                break;
            case WIFI:
                flagName = "WiFi Device";
                break;
            case HUB:
                flagName = "Vicenter 300";
                break;
            case MINIHUB:
                flagName = "Minhub";
                break;
            case MIXPAD_HOST:
                flagName = "MixpadHost";
                break;
            case ALARM_HOST:
                flagName = "AlarmHost";
                break;
            default:
                break;
        }
        return flagName + "[" + wifiFlag + "]";
    }
}
