/*
 * Parameter keys and default values for device setting switches.
 */
package com.zenlavex.homemate.constant;

/**设置界面开关初始参数的key，用于判断开关初始默认下发状态
 */

@SuppressWarnings("WeakerAccess")
public class DeviceSettingParam {

    /**朋友唤醒参数值*/
    public static final String WAKE_UP_PARAM_ID = "wakeup";

    /**
     * Key of the voice-control scope setting, whose values are the ALL and PART ints below.
     */
    public static final String VOICE_CONTROL_SCOPE_PARAM_ID = "voice_control_scope";

    /**语音控制范围*/
    /**全部*/
    public static final int VOICE_CONTROL_SCOPE_VALUE_ALL = 0;
    /**部分*/
    public static final int VOICE_CONTROL_SCOPE_VALUE_PART = 1;

    /**朋友唤醒默认中文*/
    public static final String WAKE_UP_DEFAULT_ZH = "小欧管家 / 你好小欧";

    /**
     * Text before " / " in WAKE_UP_DEFAULT_ZH.
     */
    public static final String WAKE_UP_DEFAULT_ZH_ONE = "小欧管家";

    /**
     * Text after " / " in WAKE_UP_DEFAULT_ZH.
     */
    public static final String WAKE_UP_DEFAULT_ZH_TWO = "你好小欧";

    /**朋友唤醒默认中文_TW*/
    public static final String WAKE_UP_DEFAULT_ZH_TW = "小歐管家 / 你好小歐";

    /**
     * Text before " / " in WAKE_UP_DEFAULT_ZH_TW.
     */
    public static final String WAKE_UP_DEFAULT_ZH_TW_ONE = "小歐管家";

    /**
     * Text after " / " in WAKE_UP_DEFAULT_ZH_TW.
     */
    public static final String WAKE_UP_DEFAULT_ZH_TW_TWO = "你好小歐";

}
