/*
 * Carries a reported deletion of scene bindings for one uid, with the deleted binding ids and the
 * failures, on top of the base command, time and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

public class DeleteSceneBindReportEvent extends BaseEvent {
    /**
     * Declares its own uid, hiding the inherited field; the constructor does not pass uid to the
     * base, and getUid is overridden to return this field.
     */
    public String uid;
    public List<String> sceneBindIds;
    public List<BindFail> failBinds;

    public DeleteSceneBindReportEvent(String uid, int command, long reportTimeMillis, int status, List<String> sceneBindIds,
                                      List<BindFail> failBinds) {
        super(command, reportTimeMillis, status);
        this.uid = uid;
        this.sceneBindIds = sceneBindIds;
        this.failBinds = failBinds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<String> getSceneBindIds() {
        return sceneBindIds;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "SceneBindReportEvent{" +
                "uid='" + uid + '\'' +
                ", sceneBindIds=" + sceneBindIds +
                ", failBinds=" + failBinds +
                "} " + super.toString();
    }
}
