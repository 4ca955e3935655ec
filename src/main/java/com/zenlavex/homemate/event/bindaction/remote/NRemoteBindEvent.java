/*
 * Wraps an existing BaseEvent with data about one remote binding. Each constructor fills a
 * different field: the binding, the binding plus the id of a deleted binding, or only a binding
 * id. Fields a constructor does not take stay null, so readers must check which getter has a
 * value.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 单个遥控器绑定事件
 */
public class NRemoteBindEvent extends BaseEvent {
    public RemoteBind remoteBind;
    public String deleteRemoteBindId;
    public String remoteBindId;

    public NRemoteBindEvent(BaseEvent baseEvent, RemoteBind remoteBind) {
        super(baseEvent);
        this.remoteBind = remoteBind;
    }

    public NRemoteBindEvent(BaseEvent baseEvent, RemoteBind remoteBind, String deleteRemoteBindId) {
        super(baseEvent);
        this.remoteBind = remoteBind;
        this.deleteRemoteBindId = deleteRemoteBindId;
    }

    public NRemoteBindEvent(BaseEvent baseEvent, String remoteBindId) {
        super(baseEvent);
        this.remoteBindId = remoteBindId;
    }

    public String getDeleteRemoteBindId() {
        return deleteRemoteBindId;
    }

    public RemoteBind getRemoteBind() {
        return remoteBind;
    }

    public String getRemoteBindId() {
        return remoteBindId;
    }

    /**
     * Returns the uid field inherited from BaseEvent, because this class declares none of its own.
     */
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "NRemoteBindEvent{" +
                "uid='" + uid + '\'' +
                "} " + super.toString();
    }
}
