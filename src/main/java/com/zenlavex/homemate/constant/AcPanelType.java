package com.zenlavex.homemate.constant;

/**
 * 空调面板类型
 */
public class AcPanelType {

    /**
     * VRV
     */
    public static final int VRV = 3;

    /**
     * 亿灵 (独立面板)
     */
    public static final int YI_LING = 1;

    /**
     * 窗影 (HC底板)
     */
    public static final int CHUANG_WEI = 2;
    /**
     * 空净通用
     */
    @SuppressWarnings("WeakerAccess")
    public static final int AIR_MASTER_PRO = 4;

}
