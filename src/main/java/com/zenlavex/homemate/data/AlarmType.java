/*
 * Integer codes telling whether an alarm reports a detection or cancels one.
 */
package com.zenlavex.homemate.data;

public class AlarmType {
    /**
     * 告警类型：检测告警
     */
    public static final int CHECK_ALARM = 0;
    /**
     * 告警类型：取消检测告警
     */
    public static final int CANCEL_CHECK_ALARM = 1;
}
