/*
 * Result event for activating a timer, carrying only the base command, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 激活timer返回的实体类
 */
public class ActivateTimerEvent extends BaseEvent {
    public ActivateTimerEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
