/*
 * Integer codes for an air-conditioner panel: power state, operating mode, whether the wind
 * direction is locked, and fan speed.
 */
package com.zenlavex.homemate.data;

/**
 * AC面板模式和风向常量
 */
public class ACPanelModelAndWindConstant {

    /**
     * 模式关闭、开启
     */
    public static final int AC_CLOSE = 0;
    /**
     * Power and lock flags both use 0 and 1, but lock maps 1 to locked, so the two pairs run in
     * opposite order.
     */
    public static final int AC_OPEN = 1;

    /**
     * 模式 0：自动 1:制冷 2：除湿 3:送风 4:制热
     */
    public static final int MODEL_AUTO = 0;
    public static final int MODEL_COOL = 1;
    public static final int MODEL_EXHAUST = 2;
    public static final int MODEL_SEND_WIND = 3;
    public static final int MODEL_HOT = 4;

    /**
     * 风向是否锁定
     */
    public static final int AC_LOCK = 1;
    public static final int AC_UNLOCK = 0;

    /**
     * 风速 5：自动 6:1档 7:2档 8:3档 9:4档 10:5档 11:无档位
     */
    public static final int WIND_AUTO = 5;
    public static final int WIND_LOW1 = 6;
    public static final int WIND_MEDIUM2 = 7;
    public static final int WIND_MEDIUM3 = 8;
    public static final int WIND_MEDIUM4 = 9;
    public static final int WIND_STRONG5 = 10;
    public static final int WIND_NOLEVEL = 11;

}
