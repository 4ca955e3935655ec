/*
 * Carries a password change result with command, report time and status.
 */
package com.zenlavex.homemate.event;

public class ModifyPasswordEvent extends BaseEvent {

    public ModifyPasswordEvent(int command, long reportTime, int status, String password) {
        super(command, reportTime, status);
    }
}
