/*
 * Result event for deleting a device, identified by a uid held in this class's own field.
 */
package com.zenlavex.homemate.event;

public class DeleteDeviceEvent extends BaseEvent {
    public String uid;

    public DeleteDeviceEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * Prints only this class's uid, leaving out cmd, serial and result.
     */
    @Override
    public String toString() {
        return "DeleteDeviceEvent{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
