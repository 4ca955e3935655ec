/*
 * Int codes that pick which push-notification setting a value refers to, ranging from 0 to 27. The
 * codes are distinct but not contiguous: 13, 14, 16, 25 and 26 have no name, so a switch over
 * these constants leaves them unhandled. The All_/ALL_ and SINGLE_ variants for timers (0, 1),
 * sensors (2, 3) and energy (11, 12) each differ by one.
 */
package com.zenlavex.homemate.data;

/**
 * 消息推送类型
 */
public class MessagePushType {
    /**
     * 定时
     */
    public static final int All_TIMER_TYPE = 0;
    /**
     * 单一定时
     */
    public static final int SINGLE_TIMER_TYPE = 1;

    /**
     * 所有安防
     */
    public static final int ALL_SENSOR_TYPE = 2;
    /**
     * 单一安防
     */
    public static final int SINGLE_SENSOR_TYPE = 3;

    /**
     * 门锁
     */
    public static final int DEVICE_SMART_LOCK = 4;
    /**
     * 门锁报警开关
     */
    public static final int DEVICE_LOCK_REMIND = 5;
    /**
     * 门锁上锁通知
     */
    public static final int DEVICE_LOCKED_REMIND = 6;
    /**
     * 门锁开锁通知
     */
    public static final int DEVICE_LOCK_OPEN_REMIND = 7;
    /**
     * 配电箱通知
     */
    public static final int DISTRIBUTION_BOX_REMIND = 8;
    /**
     * CO or formalin sensor warning
     */
    public static final int CO_OR_FORMALIN_REMIND = 9;
    /**
     * Allone机顶盒提醒
     */
    public static final int DEVICE_ALLONE_STB_REMIND = 10;
    /**
     * 能效推送告警
     */
    public static final int All_ENERGY_REMIND_TYPE = 11;
    /**
     * 能效推送定时
     */
    public static final int SINGLE_ENERGY_REMIND_TYPE = 12;

    /**
     * 安防定时提醒
     */
    public static final int SECURITY_TIMING_REMINDER = 15;
    /**
     * XIAOOU_PUSH_REMINDER takes 17 and skips 16.
     */
    public static final int XIAOOU_PUSH_REMINDER = 17;

    /**
     * DEVICE_ARM_VOICE_SET (18) and ARM_DISARM_VOICE_SET (19) are adjacent but separate codes, so
     * each needs its own case.
     */
    public static final int DEVICE_ARM_VOICE_SET = 18;
    public static final int ARM_DISARM_VOICE_SET = 19;

    /**
     * 设置防撬报警
     */
    public static final int DEVICE_ARM_VIBRATION_SET = 20;

    /**
     * DRINK_WATER_REMIND_TYPE is 21; the codes after it run 22 to 24 and then jump to 27.
     */
    public static final int DRINK_WATER_REMIND_TYPE = 21;

    /***
     * 入侵之后 语音提醒
     */
    public static final int SECURITY_VOICE_REPEAT = 22;

    /**
     * T1门磁检测
     */
    public static final int T1_MAGENTIC_DETECT = 23;

    /**
     * 智能门锁未回家提醒
     */
    public static final int SMART_LOCK_NOT_GO_HOME = 24;

    /**
     * 漏电自检
     */
    public static final int LEAKAGE_SELF_CHECK = 27;

}
