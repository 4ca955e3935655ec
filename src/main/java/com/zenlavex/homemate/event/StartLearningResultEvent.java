/*
 * Extends the base action, serial and result with a uid and a DeviceIr record. getUid returns this
 * class's own uid field, which hides the one inherited from BaseEvent, so reading uid through a
 * BaseEvent reference gives the base value instead.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceIr;

public class StartLearningResultEvent extends BaseEvent {
    public DeviceIr deviceIr;
    public String uid;

    public StartLearningResultEvent(int action, String uid, long serial, int result, DeviceIr deviceIr) {
        super(action, serial, result);
        this.uid = uid;
        this.deviceIr = deviceIr;
    }

    public DeviceIr getDeviceIr() {
        return deviceIr;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "StartLearningResultEvent{" + "uid='" + uid + '\'' + ", deviceIr=" + deviceIr + "} " + super.toString();
    }
}
