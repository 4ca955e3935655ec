/*
 * Carries a user deletion result: the deleted user's id plus the base command, report time and
 * status.
 */
package com.zenlavex.homemate.event;

public class DeleteUserEvent extends BaseEvent {
    public String userId;

    public DeleteUserEvent(int command, long reportTime, int status, String userId) {
        super(command, reportTime, status);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
