/*
 * Result event shared by adding and modifying a timing group. It carries the TimingGroup and its
 * Timing entries next to the base result fields.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;

import java.util.List;

/**
 * 新增修改timingGroup返回的实体类
 */
public class AddModifyTimingGroupEvent extends BaseEvent {
    public TimingGroup timingGroup;
    /**
     * The list is stored as passed in, so changes the caller makes to it show through getTimings.
     */
    public List<Timing> timings;

    public AddModifyTimingGroupEvent(int cmd, long serial, int result, TimingGroup timingGroup, List<Timing> timings) {
        super(cmd, serial, result);
        this.timingGroup = timingGroup;
        this.timings = timings;
    }

    public TimingGroup getTimingGroup() {
        return timingGroup;
    }

    public List<Timing> getTimings() {
        return timings;
    }

    public void setTimingGroup(TimingGroup timingGroup) {
        this.timingGroup = timingGroup;
    }

    public void setTimings(List<Timing> timings) {
        this.timings = timings;
    }
}
