/*
 * Defines shared string constants for the door lock open API: two application identifier values,
 * MEIZHI_APP and MEIJU_APP, and the JSON_KEY_ names used as keys when building or reading JSON
 * payloads about the app, user, device, phone and home.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi;

/**
 * Every member is a compile-time String constant, so code that uses them has the literal copied
 * in; changing a value means recompiling those callers.
 */
public class DoorLockConstants {
    /**
     * These two are values rather than key names, unlike the JSON_KEY_ constants that follow.
     */
    public static final String MEIZHI_APP = "meizhi";
    public static final String MEIJU_APP = "meiju";
    /** 应用名称 */
    public static final String JSON_KEY_APP_NAME = "appName";
    /** 用户Id */
    public static final String JSON_KEY_USER_ID = "userId";
    /** 设备名称 */
    public static final String JSON_KEY_DEVICE_NAME = "deviceName";
    /** 设备类型 */
    public static final String JSON_KEY_DEVICE_TYPE = "deviceType";
    /** 设备子类型 */
    public static final String JSON_KEY_DEVICE_SUB_TYPE = "deviceSubType";
    /** 设备SN */
    public static final String JSON_KEY_DEVICE_SN = "deviceSn";
    /** 设备ID */
    public static final String JSON_KEY_DEVICE_ID = "deviceId";
    /** 用户昵称 */
    public static final String JSON_KEY_NICK_NAME = "nickName";
    /** 用户头像 */
    public static final String JSON_KEY_AVATAR = "avatar";
    public static final String JSON_KEY_MOBILE = "mobile";
    /** App版本 */
    public static final String JSON_KEY_APP_VERSION_CODE = "appVersionCode";
    /** App版本名称 */
    public static final String JSON_KEY_APP_VERSION_NAME = "appVersion";
    /** 手机系统 */
    public static final String JSON_KEY_PHONE_SYSTEM = "phoneSystem";
    /** 手机型号 */
    public static final String JSON_KEY_PHONE_MODEL = "phoneModel";
    /** Home ID */
    public static final String JSON_KEY_HOME_ID = "homeId";
    /** Home Name */
    public static final String JSON_KEY_HOME_NAME = "homeName";
    /** Is Parent */
    public static final String JSON_KEY_HOME_IS_PARENT = "isParent";

    /** 用户名称 */
    public static final String JSON_KEY_USER_NAME = "userName";
}
