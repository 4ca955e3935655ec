/*
 * Stores one setting of a device as a parameter id, a type code and a text value, and lists the
 * known parameter ids as constants grouped by device kind. isEnable reads the text value as a
 * boolean. The separate enabled field is transient, is not derived from paramValue, and is the
 * value toString reports.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 设备设置
 *
 */
public class DeviceSetting extends BaseBo implements Serializable {
    public static final long serialVersionUID = -5447468389597128448L;

    public static final transient String DEVICE_SETTINGS = "deviceSettings";
    /***
     * 0 表示房间内其他人可以看到所有的报警和记录，1表示只能看到自己的记录
     */
    public static final transient int DOOR_USER_RECORD_INVISIBLE = 1;
    public static final transient int DOOR_USER_RECORD_VISIBLE = 0;

    /** 通用设置 */
    /* 更新时间 */
    public static final transient String USER_UPDATE_TIME = "userUpdateTime";
    /**
     * Unlike the other constants, SORT_WEIGHT is declared without transient, but as a static field
     * it is not serialized either way.
     */
    public static final String SORT_WEIGHT = "sort_weight";
    public static final transient String HARDWARE_LOCK = "hw_onoff_status";

    /** 插座设置 */
    /* 过载持续时间 */
    public static final transient String KEEP_TIME = "keep_time";
    /* 功率保护使能 */
    public static final transient String ENABLE_PROTECT = "enable_protect";
    /* 功率保护阈值 */
    public static final transient String ELECTRIC_VALUE = "electric_value";
    /* 用电统计时间阀值 */
    public static final transient String ELETRIC_TIME = "eletric_time";
    /** 射灯设置 */
    /* 关闭延时功能使能 */
    public static final transient String OFF_DELAY_ENABLE = "off_delay_enable";
    /* 关闭延时时间 */
    public static final transient String OFF_DELAY_TIME = "off_delay_time";
    /* 亮度延时功能使能 */
    public static final transient String LEVEL_DELAY_ENABLE = "level_delay_enable";
    /* 亮度延时时间 */
    public static final transient String LEVEL_DELAY_TIME = "level_delay_time";

    /** 智能门锁设置 */
    /* 警报设置 */
    public static final transient String POWER_ALARM_MASK = "power_alarm_mask";

    public static final transient String GENERAL_GATE = "general_gate";

    public static final transient String ENABLE_SHUTDOWN = "enable_shutdown";

    public static final transient String MEDIA_TYPE = "media_type";
    public static final transient String PANEL_TYPE = "panel_type";// panel_type为触摸开关的类型，比如一键开关，两键开关；
    public static final transient String SUB_DEVICE_TYPE = "sub_device_type";// 子设备类型，比如触摸开关，空气检测仪等。

    public static final transient String VOLUME = "volume";


    public String deviceId;
    public String paramId;
    /**
     * 参数类型，0保留，1布尔，2数字，3浮点数，4文本，5二进制，6JSON，7厂商自定义
     */
    public int paramType;
    public String paramValue;

    /**
     * Because it is transient, Java serialization drops it, and it comes back false; no method in
     * this class sets it.
     */
    public transient boolean enabled;

    /**
     * The declaration order gives each constant an ordinal equal to the paramType code listed
     * above, for example BOOL is 1 and JSON is 6, so reordering the constants would break that
     * match.
     */
    public enum ParmType {
        KEEP, BOOL, INT, FLOAT, TEXT, BINARY, JSON, CUSTOM
    }

    /**
     * @return 布尔值
     */
    public boolean isEnable() {
        // Returns true when paramValue is "1" or "true" in any letter case, for example "TRUE";
        // "0", "yes" or an empty string give false. paramValue must not be null, since calling
        // equalsIgnoreCase on null throws NullPointerException.
        return paramValue.equalsIgnoreCase("1") || paramValue.equalsIgnoreCase("true");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    @Override
    public String toString() {
        return "DeviceSetting{" +
                "deviceId='" + deviceId + '\'' +
                ", paramId='" + paramId + '\'' +
                ", paramType=" + paramType +
                ", paramValue='" + paramValue + '\'' +
                ", isEnable=" + enabled +
                '}';
    }
}
