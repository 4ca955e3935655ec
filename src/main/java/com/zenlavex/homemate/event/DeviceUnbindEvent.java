/*
 * Carries a device unbind result with command, serial and status; uid is kept in this class's own
 * field, which getUid returns.
 */
package com.zenlavex.homemate.event;

/**
 * 设备解除绑定的事件.
 */
public class DeviceUnbindEvent extends BaseEvent {

    public String uid;

    public DeviceUnbindEvent(String uid, int command, long serial, int status) {
        super(command, serial, status);
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
