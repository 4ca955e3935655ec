/*
 * Carries a user invitation result as command, report time and status.
 */
package com.zenlavex.homemate.event;

public class InviteUserEvent extends BaseEvent {
    public InviteUserEvent(int command, long reportTimeMillis, int status) {
        super(command, reportTimeMillis, status);
    }
}
