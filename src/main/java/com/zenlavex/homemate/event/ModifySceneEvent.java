/*
 * Carries a scene modification for a uid with command, report time and status; uid lives in this
 * class's own field, which getUid and toString read.
 */
package com.zenlavex.homemate.event;

public class ModifySceneEvent extends BaseEvent {

    public String uid;

    public ModifySceneEvent(String uid, int command, long reportTime, int status) {
        super(command, reportTime, status);
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ModifySceneEvent{" +
                "uid='" + uid + '\'' +
                "} " + super.toString();
    }
}
