/*
 * Static checks on an info type code that tell callers whether stored user message data should be
 * looked up for a push; both are plain switches with no state, alongside ASCII and full-width
 * exclamation mark constants.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushUtil {
    public static final String EXCLAMATORY_MARK = "!";
    public static final String EXCLAMATORY_MARK_ZH = "！";

    /**
     * 是否需要查询该类型的解析数据,每次从用户信息中取最后一条的
     */
    public static boolean isNeedQueryLastMessageType(int infoType) {
        // Four types return true: property report (1), device lock (12), device locked (13) and
        // door lock alarm (39); any other code, such as 14, falls through and stays false.
        boolean isNeed = false;
        switch (infoType) {
            case InfoPushType.PROPERTYREPORT_PUSH_TYPE:
            case InfoPushType.DEVICE_LOCK_PUSH_TYPE:
            case InfoPushType.DEVICE_LOCKED_PUSH_TYPE:
            case InfoPushType.DOOR_LOCK_ALARM_TYPE:
                isNeed = true;
                break;
        }
        return isNeed;
    }

    /**
     * 是否需要从用户信息的解析数据
     */
    public static boolean isNeedQueryUserMessageType(int infoType) {
        // Eighteen types return true here, including all four accepted by
        // isNeedQueryLastMessageType, so a true from that check implies a true here; codes such as
        // 24 or 44 are absent and return false.
        boolean isNeed = false;
        switch (infoType) {
            case InfoPushType.TIMER_PUSH_TYPE://从用户信息中取
            case InfoPushType.PROPERTYREPORT_PUSH_TYPE:
            case InfoPushType.COUNTDOWN_PUSH_TYPE:
            case InfoPushType.DEVICE_LOCK_PUSH_TYPE:
            case InfoPushType.DEVICE_LOCKED_PUSH_TYPE:
            case InfoPushType.POWER_MONTH:
            case InfoPushType.POWER_TOO_LARGE:
            case InfoPushType.DEVICE_SMART_CAMERA_WARN:
            case InfoPushType.ALLONE_SUBSCRIBE:
            case InfoPushType.GAS_ALARM:
            case InfoPushType.ENERGY_REMIND_PUSH_TYPE:
            case InfoPushType.LOW_POWER_PUSH_TYPE:
            case InfoPushType.OFF_POWER:
            case InfoPushType.DISTRIBUTION_BOX_PUSH_TYPE:
            case InfoPushType.DOOR_LOCK_ALARM_TYPE:
            case InfoPushType.WATER_PURIFICATION_CHANGE_FILTER_ELEMENT:
            case InfoPushType.WATER_PURIFICATION_WATER_LEAKAGE_REMIND:
            case InfoPushType.APP_NOTIFICATION_MESSAGE:
                isNeed = true;
                break;
        }
        return isNeed;
    }
}
