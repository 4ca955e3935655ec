/*
 * Result event for controlling a device, carrying a uid in its own field and, optionally, the
 * Action applied.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Action;

/**
 * 控制设备结果
 */
public class ControlDeviceEvent extends BaseEvent {
    public String uid;
    public Action action;

    public ControlDeviceEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.uid = uid;
    }

    /**
     * Chains to the four-argument constructor for the uid and base fields, then attaches the
     * action; the shorter form leaves action null.
     */
    public ControlDeviceEvent(String uid, int cmd, long serial, int result, Action action) {
        this(uid, cmd, serial, result);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Overridden so that reads through a BaseEvent reference return this class's uid field.
     */
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ControlDeviceEvent{" +
                "uid='" + uid + '\'' +
                ", action=" + action +
                "} " + super.toString();
    }
}
