package com.zenlavex.homemate.event;

/**
 * 同步数据事件
 */
public class SyscnDataEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of a data sync.
     */
    public SyscnDataEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
