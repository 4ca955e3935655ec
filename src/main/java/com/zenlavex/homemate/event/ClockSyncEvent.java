/*
 * Takes result before uid, but hands them to BaseEvent in the order uid, result.
 */
package com.zenlavex.homemate.event;

/**
 * 时钟同步的结果。
 */
public class ClockSyncEvent extends BaseEvent {

    public ClockSyncEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, uid, result);
    }
}
