package com.zenlavex.homemate.data;

/**
 * Zigbee子类型，具体参见新的类型协议
 *
 */
public class SubDeviceType {

    /**
     * 设备初次从数据库取出时是默认的
     */
    public static final int DB_DEFAULT = 0;

    //传感器
    public static final int ELECTRIC = 96;//电量传感器
    /**
     * Codes are not in numeric order. OTHER (-1) and NO_USE (-2) are negative so they cannot
     * collide with real subtype codes.
     */
    public static final int INFRARED = 95;//红外传感器
    public static final int GAS = 25;//气体传感器
    public static final int BODY = 26;//人体传感器
    public static final int SMOKE = 27;//烟雾传感器
    public static final int MAGNETIC = 46;//门窗磁感
    public static final int MAGNETIC_WINDOW = 47;//窗户磁感
    public static final int MAGNETIC_DRAWER = 48;//抽屉磁
    public static final int MAGNETIC_OTHER = 49;//其他磁
    public static final int WATER = 54;//水浸
    public static final int SOS = 56;//SOS
    /**
     * A page that uses NO_USE skips the subtype check entirely.
     */
    public static final int NO_USE = -2; //不检查子类型的页面使用这个属性

    public static final int OTHER = -1;//子类型不存在或为原厂定义的子类型
}
