/*
 * Two 0/1 timer flags: 0 is paused or executed, 1 effective or pending.
 */
package com.zenlavex.homemate.data;

public class TimingConstant {
    public static final int TIMEING_PAUSE = 0;// 暂停
    public static final int TIMEING_EFFECT = 1;// 生效

    public static final int TIMEING_EXECUTED = 0;// 执行完成
    public static final int TIMEING_NOT_EXECUT = 1;// 未执行
}
