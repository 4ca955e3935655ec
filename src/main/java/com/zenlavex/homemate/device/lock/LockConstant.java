/*
 * Holds integer and string codes for door lock features: event filters, door, lock and battery
 * states, user ID ranges, authorization status, mode and validity, unlock methods, pushed event
 * flags and security levels. The same number recurs across groups, for example 1 means both locked
 * and reversed, so a value only has meaning next to the field it belongs to. The REPORT_FLAG
 * values repeat the LOCK_EVENT_REPORT values 10 to 12.
 */
package com.zenlavex.homemate.device.lock;

/**
 * 门锁常量.
 */
public class LockConstant {
    /**
     * type:type为0时表示所有事件，为1时，表示异常事件
     */
    public static final String TYPE = "type";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_ABNORMAL = 1;
    /**
     *30天为过期时间。
     */
    public static final int AUTH_MAX_DAYS = 30;
    /**
     * 授权永久有效
     */
    public static final int ALARM_AUTHORITED_ID = 0xFFFF;
    /**
     * 门开
     */
    public static final int DOOR_STATUS_OPEN = 0;
    /**
     * 门关
     */
    public static final int DOOR_STATUS_CLOSE = 1;
    /**
     * usrId 门锁用户ID包括密码 指纹 卡 范围1~25
     */
    public static final int DOOR_USER_ID_MIN = 1;
    /**
     * This range is inclusive, so IDs 1 and 25 both count as regular lock users.
     */
    public static final int DOOR_USER_ID_MAX = 25;

    /**
     * usrId 临时用户ID包括密码 指纹 卡 范围26~30
     */
    public static final int TEMPORARY_USER_ID_MIN = DOOR_USER_ID_MAX + 1;
    /**
     * Both bounds are derived from DOOR_USER_ID_MAX: with 25 they give 26 through 30, and changing
     * that max moves the temporary range with it.
     */
    public static final int TEMPORARY_USER_ID_MAX = DOOR_USER_ID_MAX + 5;
    /**
     * 上锁
     */
    public static final int LOCK_STATUS_LOCKED = 1;
    /**
     * 锁没有上全
     */
    public static final int LOCK_STATUS_NOT_FULLY_LOCKED = 0;
    /**
     * 没有上锁
     */
    public static final int LOCK_STATUS_NOT_LOCKED = 2;
    /**
     * 反锁
     */
    public static final int LOCK_STATUS_REVERSED = 1;
    /**
     * 未反锁
     */
    public static final int LOCK_STATUS_NOT_REVERSE = 0;

    /**
     * 低电量
     */
    public static final int LOCK_BATTERY_STATUS_LOW = 0;
    /**
     * Together with LOCK_BATTERY_STATUS_LOW, these run from 0 to 3 in the order low, middle, high,
     * highest.
     */
    public static final int LOCK_BATTERY_STATUS_MIDDLE = 1;
    public static final int LOCK_BATTERY_STATUS_HIGH = 2;
    public static final int LOCK_BATTERY_STATUS_HIGHEST = 3;

    /**
     * 长期授权
     */
    public static final transient int AUTHORIZE_STATUS_NORMAL = 0;
    /**
     * 已过期
     */
    public static final transient int AUTHORIZE_STATUS_OVERDUE = 1;
    /**
     * 已超限
     */
    public static final transient int AUTHORIZE_STATUS_EXCEEDED_MAXIMUM = 2;
    /**
     * 已手动取消
     */
    public static final transient int AUTHORIZE_STATUS_MANUAL_CANCELED = 3;

    /**
     * 自-普通开锁
     */
    public static final int UNLOCK_MODE_COMMON = 0;
    /**
     * 自-授权开锁
     */
    public static final int UNLOCK_MODE_AUTH_PASSWORD = 1;
    /**
     * 自-胁迫开锁
     */
    public static final int UNLOCK_MODE_COERCION = 2;

    /**
     * 他-指纹开锁
     */
    public static final int UNLOCK_TYPE_FINGERPRINT = 1;
    /**
     * 他-密码开锁
     */
    public static final int UNLOCK_TYPE_PASSWORD = 2;
    /**
     * 他-门卡开锁
     */
    public static final int UNLOCK_TYPE_CARD = 3;

    /**
     * C1 一般门锁，授权方式
     */
    public static final int AUTH_MODE_REPEATEDLY = 0;
    /**
     * 0 means repeated use and 1 means single use. These values overlap codes in other groups
     * here, such as the door status and unlock mode codes.
     */
    public static final int AUTH_MODE_ONCE = 1;

    /**
     * 门锁推送事件 ,恢复出厂设置
     */
    public static final int LOCK_EVENT_REPORT_ALARM = 10;
    /**
     * 门锁推送事件 ,新授权到达
     */
    public static final int LOCK_EVENT_REPORT_ADDED_AUTHORIZED = 11;

    /**
     * 普通(时效)
     */
    public static final int AUTH_VALIDITY_1_HOUR = 1;
    /**
     * Each value equals its length in hours; for example, AUTH_VALIDITY_4_HOUR is 4. The custom
     * option uses -2, so it cannot clash with any of them.
     */
    public static final int AUTH_VALIDITY_4_HOUR = 4;
    public static final int AUTH_VALIDITY_8_HOUR = 8;
    public static final int AUTH_VALIDITY_24_HOUR = 24;
    /**
     * 自定义
     */
    public static final int AUTH_VALIDITY_CUSTOM = -2;
    /**
     * 门锁推送事件 ,授权已被取消
     */
    public static final int LOCK_EVENT_REPORT_CANCELED_AUTHORIZED = 12;

    /**
     * 关闭防撬功能
     */
    public static final int LOCK_PROTECT_MODE_DISABLE = 0;
    /**
     * 开启防撬功能
     */
    public static final int LOCK_PROTECT_MODE_ENABLE = 1;

    /**
     * 智能锁帮助url
     */
    public static final String URL_LOCK_HELP = "http://help.example/html/access/help_lock.html?lang=%s";

    /**
     * 智能锁有效的 默认超时时间 12小时
     */
    public static final int C1_LOCK_OFFLINE_TIME = 12 * 60 * 60 * 1000;

    /**
     * 恢复出厂设置
     */
    public static final int REPORT_FLAG_RESET = 10;
    /**
     * 新授权到达
     */
    public static final int REPORT_FLAG_AUTH_ARRIVED = 11;
    /**
     * 授权被取消
     */
    public static final int REPORT_FLAG_AUTH_CANCELED = 12;

    /**
     * These levels run from 0 for safe through 1 for warn to 2 for danger.
     */
    public static final int BLE_LOCK_SECURITY_STATE_SAFE = 0;
    public static final int BLE_LOCK_SECURITY_STATE_WARN = 1;
    public static final int BLE_LOCK_SECURITY_STATE_DANGER = 2;

}
