package com.zenlavex.homemate.data;

/**
 * WiFi子类型，具体参见新的类型协议
 */
public class WiFiSubDeviceType {

    //设备初始化前的类型
    public static final int WIFI_DEFAULT = 0;

    //Wi-Fi设备
    public static final int KETTKE = 1;// 电热水壶
    /**
     * Appliance subtypes run from 1 to 18 and socket lamp subtypes from 19 to 25, so the two
     * ranges stay disjoint.
     */
    public static final int WATER_DISPENSER = 2;// 饮水机
    public static final int FAN = 3;// 风扇/转页扇
    public static final int VENTILATOR_FAN = 4;// 抽风扇
    public static final int ELE_MOSQUITO_REPELLER = 5;// 电驱蚊器
    public static final int HUMIDIFIER = 6;// 加湿器
    public static final int AIR_CLEANER = 7;// 空气清新机
    public static final int TV = 8;// 电视盒子
    public static final int AIR = 9;// 空调
    public static final int PROJECT = 10;// 投影仪
    public static final int SOUND = 11;// 音响
    public static final int ELE_HEATER = 12;// 电暖气
    public static final int HEATER = 13;// 取暖器
    public static final int EGG_COOKER = 14;// 煮蛋器
    public static final int RICE_COOKER = 15;// 电饭锅
    public static final int ELE_BLANKET = 16;// 电热毯
    public static final int WIFI_OTHER = 17;// 其他
    /**
     * SOCKET_DESK_LAMP (18) sits in the appliance block, even though the socket subtypes start at
     * 19.
     */
    public static final int SOCKET_DESK_LAMP = 18;// 插座台灯

    //插座子类型
    public static final int NIGHT_LIGHT = 19;// 小夜灯
    public static final int SOCKET_FLOOR_LAMP = 20;// 插座落地灯
    public static final int SOCKET_LAMP_HOUSE = 21;// 插座灯座
    public static final int SOCKET_LED_STRIP= 22;// 插座LED灯带
    public static final int SOCKET_COLOURED_LIGHT= 23;// 插座彩灯
    public static final int SOCKET_CEILING_FAN = 24;// 插座吊扇
    public static final int SOCKET_CHRISTMAS_TREE = 25;// 插座圣诞树


}
