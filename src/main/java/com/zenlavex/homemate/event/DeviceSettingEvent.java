/*
 * Carries device settings, either one DeviceSetting or a list of them, with command, a data sync
 * version in the base constructor's time slot, and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceSetting;

import java.util.List;

public class DeviceSettingEvent extends BaseEvent {

    public DeviceSetting deviceSetting;

    public List<DeviceSetting> deviceSettings;

    /**
     * Both settings stay null until a setter is called.
     */
    public DeviceSettingEvent(int command, long dataSynVer, int status) {
        super(command, dataSynVer, status);
    }

    public DeviceSetting getDeviceSetting() {
        return deviceSetting;
    }

    public List<DeviceSetting> getDeviceSettings() {
        return deviceSettings;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    public void setDeviceSettings(List<DeviceSetting> deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    /**
     * Sets only the single setting; the list stays null.
     */
    public DeviceSettingEvent(int command, long dataSynVer, int status, DeviceSetting deviceSetting) {
        super(command, dataSynVer, status);
        this.deviceSetting = deviceSetting;
    }
}
