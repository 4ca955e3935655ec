/*
 * Security mode and alarm state codes plus preference keys. Values repeat across groups, so 0 is
 * NO_CHECK_ONLINE, DISARM_SECURITY and isNormal alike and must be read in context.
 */
package com.zenlavex.homemate.constant;

/**
 * SECURITY_STATUS_INVALID is -1, outside the 0 to 5 mode range, so it cannot match a real state;
 * SHAREFERENCE_NAME can serve as the preferenceName in BaseCache's overloads.
 */
public class SecurityConstant {
    /**
     * 安防模式设定变量 debug模式不需要去查验下列设备的在线状态
     */
    public static final int NO_CHECK_ONLINE = 0;
    /**
     * 正常模式 需要去查验下列设备的在线状态
     */
    public static final int CHECK_ONLINE = 1;

    /**
     * 撤防
     */
    public static final int DISARM_SECURITY = 0;

    /**
     * 居家防
     */
    public static final int HOME_SECURITY = 1;

    /**
     * 外出防
     */
    public static final int OUT_SECURITY = 2;

    /**
     * 居家防布防中
     */
    public static final int HOME_SECURITY_ARM = 3;

    /**
     * 外出防布防中
     */
    public static final int OUT_SECURITY_ARM = 4;

    /**
     * 设置外出防模式布防
     */
    public static final int OUT_SECURITY_ARM_SETTING = 5;

    /**
     * 正常
     */
    public static final int isNormal = 0;

    /**
     * 报警
     */
    public static final int isAlarm = 1;


    /**
     * 无效安防状态
     */
    public static final int SECURITY_STATUS_INVALID = -1;

    /**
     * SHAREDPREFERENCE_NAME
     */
    public static final String SHAREFERENCE_NAME = "SECURITY_STATUS";

    /**
     * SECURITY_SORT_FIRST
     */
    public static final String SECURITY_SORT_FIRST = "SECURITY_SORT_FIRST";
}
