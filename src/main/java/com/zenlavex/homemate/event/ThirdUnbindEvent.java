package com.zenlavex.homemate.event;

/**
 * 第三方取消绑定事件
 */
public class ThirdUnbindEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of the unbinding.
     */
    public ThirdUnbindEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
