/*
 * Reports remote binding results for a uid: RemoteBind entries in successBinds and BindFail
 * entries in failBinds, alongside the base action, serial and result. Both lists are stored as
 * passed and may be null or empty. getUid returns this class's own uid field, which hides the one
 * inherited from BaseEvent, so code reading uid through a BaseEvent reference sees the base value.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 遥控器绑定上报事件
 */
public class RemoteBindReportEvent extends BaseEvent {
    public String uid;
    public List<RemoteBind> successBinds;
    public List<BindFail> failBinds;

    public RemoteBindReportEvent(String uid, int action, long serial, int result, List<RemoteBind> successBinds,
                                 List<BindFail> failBinds) {
        super(action, serial, result);
        this.uid = uid;
        this.successBinds = successBinds;
        this.failBinds = failBinds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<RemoteBind> getSuccessBinds() {
        return successBinds;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "RemoteBindReportEvent{" +
                "uid='" + uid + '\'' +
                ", successBinds=" + successBinds +
                ", failBinds=" + failBinds +
                "} " + super.toString();
    }
}
