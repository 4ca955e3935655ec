/*
 * Int RF action values in three ranges. The basic codes are -2, 0, 1 and 2, with RF_ON at 0 and
 * RF_OFF at 1. The curtain codes are 380000 to 380002, in the order open, close, stop. The
 * clothes-horse codes are 381000 to 381007, with no gaps, so the offset from 381000 runs from 0 to
 * 7.
 */
package com.zenlavex.homemate.data;

/**
 * Description:RF动作值
 */
public class RfControlValue1 {

    /**
     * RF_MATCH is -2, the only negative value here, so it cannot clash with any on, off, toggle or
     * range code.
     */
    public static final int RF_MATCH = -2;

    public static final int RF_OFF = 1;

    public static final int RF_ON = 0;
    /**
     * 布帘 开
     */
    public static final int RF_OPEN = 380000;
    /**
     * 布帘 暂停/中停/停顿
     */
    public static final int RF_STOP = 380002;
    /**
     * 布帘 关
     */
    public static final int RF_CLOSE = 380001;
    /**
     * 功能键
     */
    public static final int RF_TOGGLE = 2;

    /**
     * 衣架灯关
     */
    public static final int RF_ClotheShorse_OFF = 381000;
    /**
     * 衣架灯亮
     */
    public static final int RF_ClotheShorse_LIGHT = 381001;
    /**
     * 风干
     */
    public static final int RF_ClotheShorse_WIND_DRAY = 381002;
    /**
     * 热风
     */
    public static final int RF_ClotheShorse_HOT_DRAY = 381003;
    /**
     * 消毒
     */
    public static final int RF_ClotheShorse_STERILIZING = 381004;
    /**
     * 打开（上升）
     */
    public static final int RF_ClotheShorse_UP = 381005;
    /**
     * 暂停
     */
    public static final int RF_ClotheShorse_STOP = 381006;
    /**
     * 关闭（下降）
     */
    public static final int RF_ClotheShorse_DOWN = 381007;
}
