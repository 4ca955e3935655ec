/*
 * Constants for common messages: a key string, plus integer type codes from 1 to 6, with -1
 * meaning all types.
 */
package com.zenlavex.homemate.model.message;

public class MessageConstant {

    /**
     * Key string under which a common-message type code is stored or passed.
     */
    public static final String KEY_COMMON_MESSAGE_TYPE = "key_common_message_type";

    /*messageCommon 消息类型*/
    public final static int COMMON_MESSAGE_TYPE_ALL = -1;
    public final static int COMMON_MESSAGE_TYPE_ALARM = 1; //我的设备警报
    public final static int COMMON_MESSAGE_TYPE_SYSTEM = 2; //系统消息
    public final static int COMMON_MESSAGE_TYPE_LOW_POWER = 3; //设备低电量
    public final static int COMMON_MESSAGE_TYPE_DEVICE_STATE = 4;//设备状态
    public final static int COMMON_MESSAGE_TYPE_TIMING_REMIND = 5;//定时提醒
    public final static int COMMON_MESSAGE_TYPE_APP_UPGRADE = 6;//应用更新
}
