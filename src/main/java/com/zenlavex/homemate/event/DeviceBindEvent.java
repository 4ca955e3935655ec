/*
 * Carries the outcome of binding a device for a uid: gateway, device, its status, the user-gateway
 * binding, camera info, lists of timings, timing groups and frequently used modes, plus password
 * and model strings. The full constructor fills all of these, while the short one at the end
 * passes only uid, command, serial and status to the base and leaves every payload field null.
 * Unlike several sibling events, uid is not redeclared here, so the inherited field goes to the
 * base constructor and getUid returns it.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;

import java.util.List;

public class DeviceBindEvent extends BaseEvent {

    public String password;
    public String model;
    public Gateway gateway;
    public Device device;
    public DeviceStatus deviceStatus;
    public UserGatewayBind userGatewayBind;
    public CameraInfo cameraInfo;
    public List<Timing> timingList;
    public List<TimingGroup> timingGroupList;
    public List<FrequentlyMode> frequentlyModeList;

    /**
     * Parameter order differs from the base call: uid comes first here but third in the super
     * call, after command and report time.
     */
    public DeviceBindEvent(String uid, String password, String model, Gateway gateway, Device device, DeviceStatus deviceStatus, UserGatewayBind userGatewayBind, CameraInfo cameraInfo,
                           int command, long reportTime, int status, List<Timing> timingList, List<TimingGroup> timingGroupList, List<FrequentlyMode> frequentlyModeList) {
        super(command, reportTime, uid, status);
        this.password = password;
        this.model = model;
        this.gateway = gateway;
        this.device = device;
        this.deviceStatus = deviceStatus;
        this.userGatewayBind = userGatewayBind;
        this.cameraInfo = cameraInfo;
        this.timingList = timingList;
        this.timingGroupList = timingGroupList;
        this.frequentlyModeList = frequentlyModeList;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Device getDevice() {
        return device;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public List<FrequentlyMode> getFrequentlyModeList() {
        return frequentlyModeList;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public String getModel() {
        return model;
    }

    public String getPassword() {
        return password;
    }

    public List<TimingGroup> getTimingGroupList() {
        return timingGroupList;
    }

    public List<Timing> getTimingList() {
        return timingList;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public UserGatewayBind getUserGatewayBind() {
        return userGatewayBind;
    }

    /**
     * With this constructor each getter returns null, so readers must not assume the payload is
     * present.
     */
    public DeviceBindEvent(String uid, int command, long serial, int status) {
        super(command, serial, uid, status);
    }
}
