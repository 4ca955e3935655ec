/*
 * Result event of an add-timer request that carries a Timing, stored as given, alongside the
 * BaseEvent cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Timing;

/**
 * 添加定时的结果，成功时带回网关分配了 timingId 的定时。
 */
public class AddTimerEvent extends BaseEvent {
    public Timing timing;

    public AddTimerEvent(int cmd, long serial, int result, Timing timing) {
        super(cmd, serial, result);
        this.timing = timing;
    }

    public Timing getTiming() {
        return timing;
    }
}
