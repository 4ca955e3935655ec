package com.zenlavex.homemate.data;

/**
 * 各种传感器的安全级别
 *
 */
public class SensorModelLevel {
    /**
     * 无模式
     */
    public static final int NO_ALARM_MODEL = 0;
    /**
     * CO安全模式
     */
    public static final int CO_SAFE_MODEL = 1;
    /**
     * CO健康模式
     */
    public static final int CO_HOME_MODEL = 2;
    /**
     * CO安心模式
     */
    public static final int CO_MOTHER_MODEL = 3;
    /**
     * 甲醛安全模式
     */
    public static final int METHANAL_OFFICE_MODEL = 1;
    /**
     * 甲醛健康模式(同CO一样健康模式)
     */
    public static final int METHANAL_HEALTH_MODEL = 2;
    /**
     * 甲醛安心模式
     */
    public static final int METHANAL_MOTHER_MODEL = 3;
}
