/*
 * Consecutive int codes 0 to 5 for the kind of a timer entry.
 */
package com.zenlavex.homemate.data;

public class TimingType {
    public static final int NORMAL = 0;// 普通定时
    public static final int MODE = 1;// 模式（無動作定時）
    public static final int SUBSCRIBE = 2;// 预约
    public static final int SCENE = 3;// 情景（無動作定時）
    public static final int SECURITY = 4;//告警（无动作定时）
    public static final int LINKAGE_TIMING = 5;//联动定时
}
