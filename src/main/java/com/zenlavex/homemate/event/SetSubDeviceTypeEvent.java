package com.zenlavex.homemate.event;

/**
 * 主从控设置从设备类型事件
 */
public class SetSubDeviceTypeEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of the slave device type setting.
     */
    public SetSubDeviceTypeEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
