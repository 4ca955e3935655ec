package com.zenlavex.homemate.event;

/**
 * 第三方取消绑定事件
 */
public class ThirdUnbindEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of the unbinding.
     */
    public ThirdUnbindEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
