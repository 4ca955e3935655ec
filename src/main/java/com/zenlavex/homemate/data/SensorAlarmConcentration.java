/*
 * Concentration thresholds per sensor mode: CO modes trigger at 30, 50 or 100, and methanal modes
 * at 4, 8 or 12; no unit is set here.
 */
package com.zenlavex.homemate.data;

public class SensorAlarmConcentration
{
    /**
     * CO安全模式触发
     */
    public static final int CO_STANDARD_MODEL_CONCENTRATION = 100;
    /**
     * CO安心模式触发
     */
    public static final int CO_MOTHER_MODEL_CONCENTRATION = 30;
    /**
     * CO健康模式触发
     */
    public static final int CO_HEALTH_MODEL_CONCENTRATION = 50;
    /**
     * 甲醛绿色模式触发
     */
    public static final int METHANAL_GREEN_MODEL_CONCENTRATION = 4;
    /**
     * 甲醛标准模式触发
     */
    public static final int METHANAL_HOUSE_MODEL_CONCENTRATION = 8;
    /**
     * 甲醛安全模式触发
     */
    public static final int METHANAL_OFFICE_MODEL_CONCENTRATION = 12;
}
