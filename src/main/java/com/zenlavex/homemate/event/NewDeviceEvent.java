/*
 * Carries what was reported for a newly found device in one object: the uid and serial of the
 * report, the device record, its join-in record, camera info and linkage conditions. Fields are
 * public and also exposed through getters, and nothing is checked or copied when the event is
 * built.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.bo.LinkageCondition;

import java.util.List;

/**
 * 发现新增设备事件
 */

public class NewDeviceEvent {
    public String uid;
    public long serial;
    public Device device;
    public DeviceJoinIn deviceJoinIn;
    public CameraInfo cameraInfo;
    public List<LinkageCondition> linkageConditions;

    /**
     * Stores each argument as given, so any of them may be null and the list is shared with the
     * caller.
     */
    public NewDeviceEvent(String uid, long serial, Device device, DeviceJoinIn deviceJoinIn, CameraInfo cameraInfo, List<LinkageCondition> linkageConditions) {
        this.uid = uid;
        this.serial = serial;
        this.device = device;
        this.deviceJoinIn = deviceJoinIn;
        this.cameraInfo = cameraInfo;
        this.linkageConditions = linkageConditions;
    }

    public String getUid() {
        return uid;
    }

    public long getSerial() {
        return serial;
    }

    public Device getDevice() {
        return device;
    }

    public DeviceJoinIn getDeviceJoinIn() {
        return deviceJoinIn;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public List<LinkageCondition> getLinkageConditions() {
        return linkageConditions;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so a partly filled event can
        // still be logged without a NullPointerException.
        return "NewDeviceEvent{" +
                "uid='" + uid + '\'' +
                ", serial=" + serial +
                ", device=" + device +
                ", deviceJoinIn=" + deviceJoinIn +
                ", cameraInfo=" + cameraInfo +
                ", linkageConditions=" + linkageConditions +
                '}';
    }
}
