/*
 * Reports the outcome of deleting remote bindings for a uid: a list of bind ids and a list of
 * BindFail entries, on top of the base action, serial and result. Both lists are kept as passed
 * and may be null. getUid returns this class's uid field, which hides the one inherited from
 * BaseEvent.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 删除绑定上报事件
 */
public class DeleteRemoteBindReportEvent extends BaseEvent {
    public String uid;
    public List<String> bindIds;
    public List<BindFail> failBinds;

    public DeleteRemoteBindReportEvent(String uid, int action, long serial, int result, List<String> bindIds,
                                       List<BindFail> failBinds) {
        super(action, serial, result);
        this.uid = uid;
        this.bindIds = bindIds;
        this.failBinds = failBinds;
    }

    public List<String> getBindIds() {
        return bindIds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "SceneBindReportEvent{" +
                "uid='" + uid + '\'' +
                ", bindIds=" + bindIds +
                ", failBinds=" + failBinds +
                "} " + super.toString();
    }
}
