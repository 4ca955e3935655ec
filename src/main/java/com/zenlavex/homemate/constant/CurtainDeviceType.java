package com.zenlavex.homemate.constant;

/**
 * @Description:
 * 窗帘类型
 */
public class CurtainDeviceType {
    /**
     * 调光模块
     */
    public static final int DIMMER_MODULE=1;

}
