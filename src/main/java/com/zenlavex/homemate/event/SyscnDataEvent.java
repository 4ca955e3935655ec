package com.zenlavex.homemate.event;

/**
 * 同步数据事件
 */
public class SyscnDataEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of a data sync.
     */
    public SyscnDataEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
