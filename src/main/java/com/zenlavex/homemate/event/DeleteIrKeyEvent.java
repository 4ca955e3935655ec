/*
 * Result event for deleting an infrared key. The key is identified by a DeviceIr id, a KKIr id, a
 * uid and a type code, all set in the constructor.
 */
package com.zenlavex.homemate.event;

/**
 * 删除wifi红外的按键
 */
public class DeleteIrKeyEvent extends BaseEvent {
    public String deviceIrId;
    public String uid;
    public String kkIrId;
    public int type;

    public DeleteIrKeyEvent(int cmd, long serial, int result, String deviceIrId, String uid, String kkIrId, int type) {
        super(cmd, serial, result);
        this.deviceIrId = deviceIrId;
        this.uid = uid;
        this.kkIrId = kkIrId;
        this.type = type;
    }

    public String getDeviceIrId() {
        return deviceIrId;
    }

    public String getKkIrId() {
        return kkIrId;
    }

    public int getType() {
        return type;
    }

    /**
     * Overridden so that reads through a BaseEvent reference return this class's uid rather than
     * the base field.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public void setDeviceIrId(String deviceIrId) {
        this.deviceIrId = deviceIrId;
    }

    public void setKkIrId(String kkIrId) {
        this.kkIrId = kkIrId;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }
}
