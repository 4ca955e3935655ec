/*
 * Carries a level delay time result with command, report time, uid and status, all passed to the
 * base.
 */
package com.zenlavex.homemate.event;

public class LevelDelayTimeEvent extends BaseEvent {

    public LevelDelayTimeEvent(int command, long reportTime, String uid, int status) {
        super(command, reportTime, uid, status);
    }
}
