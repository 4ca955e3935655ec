package com.zenlavex.homemate.event;

public class ResetEvent extends BaseEvent {
    /**
     * 复位事件
     * @param cmd
     * @param serial
     * @param result
     */
    public ResetEvent(int cmd, long serial, int result) {
        // Adds nothing to the base event; cmd, serial and result are its whole content.
        super(cmd, serial, result);
    }
}
