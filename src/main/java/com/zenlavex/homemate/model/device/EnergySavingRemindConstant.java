/*
 * Holds the hour bounds of the energy saving reminder window, 10 to 15.
 */
package com.zenlavex.homemate.model.device;

public class EnergySavingRemindConstant {
    /**
     * Remind time 10:00-15:00
     */
    public static final int REMINDER_BEGIN_TIME = 10;
    public static final int REMINDER_END_TIME = 15;
}
