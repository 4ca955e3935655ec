/*
 * Carries a home name change for a uid, held in this class's own field and returned by getUid,
 * with command, report time and status.
 */
package com.zenlavex.homemate.event;

public class ModifyHomeNameEvent extends BaseEvent {

    public String uid;

    public ModifyHomeNameEvent(String uid, int command, long reportTime, int status) {
        super(command, reportTime, status);
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
