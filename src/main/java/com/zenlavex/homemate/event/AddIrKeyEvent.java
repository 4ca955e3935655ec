/*
 * Result event for adding an infrared key. The constructor stores a DeviceIr and a KKIr next to
 * the base command, serial and result, and each can be read or replaced through its getter and
 * setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.KKIr;

/**
 * 添加按键
 */

public class AddIrKeyEvent extends BaseEvent {
    public DeviceIr deviceIr;
    public KKIr kkIr;

    public AddIrKeyEvent(int cmd, long serial, int result, DeviceIr deviceIr, KKIr kkIr) {
        super(cmd, serial, result);
        this.deviceIr = deviceIr;
        this.kkIr = kkIr;
    }

    public DeviceIr getDeviceIr() {
        return deviceIr;
    }

    public KKIr getKkIr() {
        return kkIr;
    }

    public void setDeviceIr(DeviceIr deviceIr) {
        this.deviceIr = deviceIr;
    }

    public void setKkIr(KKIr kkIr) {
        this.kkIr = kkIr;
    }
}
