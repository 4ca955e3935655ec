/*
 * Shared constants for the AP setup flow. They cover JSON key names, command numbers, protocol
 * type codes, result codes and string values for the auth and enc keys. ApCmdManager and ApConfig
 * read them when building requests, packing headers and dispatching replies. Many keys are plain
 * field names that match the JSON exchanged with the device.
 */
package com.zenlavex.homemate.ap;

/**
 * AP模式相关常量
 */

public class ApConstant {

    /**
     * Not final, so it can be reassigned at run time, unlike AP_DEFAULT_SSID.
     */
    public static String AP_OTHER_DEFAULT_SSID = "HomeMate_AP";

    public static final String AP_DEFAULT_SSID = "alink_ZENLAVEX";


    /**
     * Key names under which getSetWifiMessage stores the Wi-Fi credentials.
     */
    public static final String SSID = "ssid";
    public static final String PASSWORD = "password";
    /**
     * TCP port that ApConfig.scanWifi connects to on the device.
     */
    public static final int SOCKET_PORT = 8295;


    /**
     * getCommand writes cmd and serial under these keys, and ApConfig reads cmd from replies.
     * ApCmdManager.UID holds the same "uid" text.
     */
    public static final String CMD = "cmd";
    public static final String UID = "uid";
    public static final String SCAN_CHANNEL = "scanChannel";

    /**
     * Command numbers matched in ApConfig.onReceive. They also label the outgoing scan and set
     * requests.
     */
    public static final int CMD_SCAN_WIFI = 80;
    public static final int CMD_SET_WIFI = 81;

    public static final int CMD_RECEIVE_MEASURE_DATA = 143;
    public static final int CMD_REQUEST_MEASURE = 160;

    /**
     * Two-character protocol types. getHead copies the first two characters into header bytes 4
     * and 5, and both getCommand and ApConfig pass pk.
     */
    public static final String PROTOCOL_TYPE_PK = "pk";
    public static final String PROTOCOL_TYPE_DK = "dk";

    public static final String CMD_TYPE = "cmdType";
    public static final String ENTITYFY = "EntityWifi";
    public static final String SCANRESULT = "ScanResult";
    public static final String REASON = "reason";
    public static final String RESULT = "result";
    public static final String WIFI_LIST = "wifiList";
    public static final String WIFI = "wifi";
    public static final String SECURITY_TYPE = "securityType";

    public static final String OLD_NETWORK_ID = "oldNetworkId";
    public static final String OLD_SSID = "oldSSID";
    public static final String ENTITY_WIFI = "entityWifi";
    public static final String STATUS = "status";

    public static final String SERIAL = "serial";
    public static final String TIMESTAMP = "timestamp";
    public static final String TEMPERATURE = "temperature";
    public static final String HUMIDITY = "humidity";
    public static final String CO_CONCENTRATION = "coConcentration";
    public static final String HCHO_CONCENTRATION = "hchoConcentration";
    public static final String DEVICE_NAME = "deviceName";
    public static final String PROTOCOL_VERSION = "protocolVersion";
    public static final String SOFTWARE_VERSION = "softwareVersion";
    public static final String HARDWARE_VERSION = "hardwareVersion";
    public static final String MAC = "mac";
    public static final String IP = "ip";
    public static final String RSSI = "rssi";
    public static final String ALARM_LEVEL = "alarmLevel";
    public static final String PARAMETER_TYPE = "parameter";

    public static final String USAGE_TIME = "usageTime";


    /**
     * Numeric values associated with the result key.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;

    public static final String BATTERY_VALUE = "batteryValue";
    public static final String MODEL_ID = "modelId";

    /**
     * The auth key name followed by the text values grouped under it.
     */
    public static final String AUTH = "auth";
    public static final String AUTH_OPEN = "OPEN";
    public static final String AUTH_SHARED = "SHARED";
    public static final String AUTH_WPAPSK = "WPAPSK";
    public static final String AUTH_WPA2PSK = "WPA2PSK";
    public static final String AUTH_WPAPSKWPA2PSK = "WPAPSKWPA2PSK";

    /**
     * The enc key name followed by the text values grouped under it.
     */
    public static final String ENC = "enc";
    public static final String ENC_NONE = "NONE";
    public static final String ENC_WEP = "WEP";
    public static final String ENC_TKIP = "TKIP";
    public static final String ENC_AES = "AES";
    public static final String ENC_TKIPAES = "TKIPAES";

    public static final String ENTITY_DEVICE = "entityDevice";
    public static final String REMAIN_TIME = "remainTime";

    /**
     * Further command numbers, kept alongside the ones ApConfig dispatches on.
     */
    public static final int CMD_GET_DEVICE = 79;
    public static final int CMD_REMAIN_TIME = 158;

    public static final int START_MEASURE = 0;
    public static final int STOP_MEASURE = 1;

    /**
     * Plain int values used as state codes.
     */
    public static final int AP_STATE = 0;
    public static final int AP_SET_STATE = 1;
    public static final int AP_STATION = 2;
}
