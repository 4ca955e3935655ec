/*
 * Result event for a learning callback, carrying only the base command, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 学习回调
 */
public class AlloneLearnedEvent extends BaseEvent {
    public AlloneLearnedEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
