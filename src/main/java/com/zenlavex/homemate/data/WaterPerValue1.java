/*
 * Water temperature preset codes; 0 means custom or invalid, presets use 3 to 8 and 0x0a (10),
 * leaving 1, 2 and 9 unused.
 */
package com.zenlavex.homemate.data;

/**
 * 水温（饮水机）
 */
public class WaterPerValue1 {
    public static final int WATER_TEM_CUSTOM = 0;//自定义/无效
    public static final int WATER_COLD = 0x03;//凉水
    public static final int WATER_BOILING = 0x04;//沸水
    public static final int WATER_HONY = 0x05;//蜂蜜水
    public static final int WATER_SOUP = 0x06;//汤
    public static final int WATER_PROOIDGE = 0x07;//粥
    public static final int WATER_DESSSERT = 0x08;//甜点
    public static final int WATER_BABY = 0x0a;//宝宝
}
