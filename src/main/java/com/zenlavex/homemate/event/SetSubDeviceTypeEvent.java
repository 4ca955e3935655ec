package com.zenlavex.homemate.event;

/**
 * 主从控设置从设备类型事件
 */
public class SetSubDeviceTypeEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of the slave device type setting.
     */
    public SetSubDeviceTypeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
