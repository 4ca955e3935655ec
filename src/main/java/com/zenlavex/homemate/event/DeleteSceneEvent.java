/*
 * Carries a scene deletion for one uid and scene number with the base command, report time and
 * status.
 */
package com.zenlavex.homemate.event;

public class DeleteSceneEvent extends BaseEvent {

    /**
     * Hides the inherited uid; getUid and toString read this field, which the base constructor is
     * not given.
     */
    public String uid;
    public String sceneNo;

    public DeleteSceneEvent(String uid, String sceneNo, int command, long reportTime, int status) {
        super(command, reportTime, status);
        this.uid = uid;
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "DeleteSceneEvent{" +
                "uid='" + uid + '\'' +
                ", sceneNo=" + sceneNo +
                "} " + super.toString();
    }
}
