/*
 * Int codes for security voice choices and alarm sounds, in two overlapping numbered sets.
 */
package com.zenlavex.homemate.data;

public class SecurityVoiceType {

    public static final int NO_VOICE = 1;// 无声音（静音）
    public static final int GIRL_VOICE = 2;// 少女播音
    public static final int MAN_VOICE = 3;// 青年男音快播
    public static final int WOMAN_VOICE = 4;// 播音女声
    /**
     * Alarm sounds run 2 to 5, sharing 2 to 4 with the voice codes above.
     */
    public static final int ARLARM_VOICE1 = 2;// 相邻的告警声音,方便获取资源id
    public static final int ARLARM_VOICE2 = 3;// 备份字段，方便以后拓展
    public static final int ARLARM_VOICE3 = 4;// 备份字段
    public static final int ARLARM_VOICE4 = 5;// 备份字段
}
