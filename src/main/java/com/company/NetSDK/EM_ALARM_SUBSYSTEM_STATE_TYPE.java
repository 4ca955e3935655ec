/*
 * Int constants 0 to 3 for the state of an alarm subsystem: unknown, active, inactive and
 * unassigned. The class carries no instance state, only these codes and its serial version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_ALARM_SUBSYSTEM_STATE_TYPE implements Serializable {
    /**
     * 告警子系统状态，未知
     */
    public static final int ALARM_SUBSYSTEM_STATE_UNKNOWN= 0;
    /**
     * 告警子系统状态，已激活
     */
    public static final int ALARM_SUBSYSTEM_STATE_ACTIVE = 1;
    /**
     * 告警子系统状态，未激活
     */
    public static final int ALARM_SUBSYSTEM_STATE_INACTIVE = 2;
    /**
     * 告警子系统状态，未分配
     */
    public static final int ALARM_SUBSYSTEM_STATE_UNDISTRIBUTED = 3;
    public static final long serialVersionUID = 1L;
}
