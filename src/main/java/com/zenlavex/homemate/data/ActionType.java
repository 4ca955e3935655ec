/*
 * Integer codes splitting actions into scenes with linkages, and timers with countdowns.
 */
package com.zenlavex.homemate.data;

public class ActionType {
    /**
     * 情景和联动
     */
    public static final int SCENE_AND_LINKAGE = 0;
    /**
     * 定时和倒计时
     */
    public static final int TIMING_AND_COUNTDOWN = 1;
}
