/*
 * Share-user query reply that stores one DeviceShareBean, passed last to the constructor, next to
 * BaseEvent's command, start time and error code.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DeviceShareBean;

public class DanaleQueryShareUsersEvent extends BaseEvent {
    public DeviceShareBean mDeviceShareBean;

    public DeviceShareBean getDeviceShareBean() {
        return mDeviceShareBean;
    }

    public DanaleQueryShareUsersEvent(int cmd, long startTime, int errorCode, DeviceShareBean mDeviceShareBean) {
        super(cmd, startTime, errorCode);
        this.mDeviceShareBean = mDeviceShareBean;
    }
}
