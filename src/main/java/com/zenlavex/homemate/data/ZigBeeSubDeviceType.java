package com.zenlavex.homemate.data;

/**
 * Zigbee子类型，具体参见新的类型协议
 */
public class ZigBeeSubDeviceType {


    //设备初始化前的类型
    public static final int ZIGBEE_DEFAULT = 0;

    //Zigbee设备
    public static final int PENDENT_LAMP = 1;//吊灯
    /**
     * The codes run from 1 to 13 with no gaps. ZIGBEE_OTHER (11) sits in the middle of the range
     * rather than at the end.
     */
    public static final int CEILING_LAMP = 2;//吸顶灯
    public static final int WALL_LAMP = 3;//壁灯
    public static final int TUBE_LAMP = 4;//灯管
    public static final int FLOOR_LAMP = 5;//落地灯
    public static final int SPOTLIGHT = 6;//射灯
    public static final int GROUND_LIGHT = 7;//地灯
    public static final int COLOURED_LIGHT = 8;//彩灯
    public static final int DESK_LAMP = 9;//台灯
    public static final int VENTILATOR = 10;//换气扇
    public static final int ZIGBEE_OTHER = 11;//其他
    public static final int LAMP_HOUSE = 12;//插座
    public static final int ZIGBEE_LED_STRIP = 13;//led灯带
}
