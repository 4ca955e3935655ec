/*
 * Carries a device modification for a uid and device id with command, serial and status.
 */
package com.zenlavex.homemate.event;

public class ModifyDeviceEvent extends BaseEvent {
    public String uid;
    public String deviceId;

    public ModifyDeviceEvent(int command, long serial, int status, String uid, String deviceId) {
        super(command, serial, status);
        this.uid = uid;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Writes this class's own uid field, which hides the inherited one, so getUid here sees the
     * change.
     */
    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }
}
