/*
 * Result event shared by deleting and activating a timing group. It identifies the affected group
 * by id alongside the base command, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 删除或激活时间组
 */
public class DeleteActivateTimingGroupEvent extends BaseEvent {
    public String timingGroupId;

    public DeleteActivateTimingGroupEvent(int cmd, long serial, int result, String timingGroupId) {
        super(cmd, serial, result);
        this.timingGroupId = timingGroupId;
    }

    public String getTimingGroupId() {
        return timingGroupId;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }
}
