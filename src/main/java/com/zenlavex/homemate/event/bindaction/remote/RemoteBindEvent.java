/*
 * Notifies a change to remote bindings for a uid and carries two separate actions. The enum action
 * can later be replaced through setAction, while the int action2 is handed to BaseEvent with
 * serial and result. getUid returns this class's uid field, which hides the inherited one.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 遥控器绑定关系通知事件
 */
public class RemoteBindEvent extends BaseEvent {
    public RemoteBindEventAction action;
    public String uid;

    public RemoteBindEvent(RemoteBindEventAction action, String uid, int action2, long serial, int result) {
        super(action2, serial, result);
        this.action = action;
        this.uid = uid;
    }

    public RemoteBindEventAction getAction() {
        return action;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setAction(RemoteBindEventAction action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "RemoteBindEvent{" +
                "uid='" + uid + '\'' +
                "action='" + action + '\'' +
                "} " + super.toString();
    }
}
