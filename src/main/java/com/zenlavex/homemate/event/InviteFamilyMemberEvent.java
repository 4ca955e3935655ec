/*
 * Carries the outcome of inviting a family member: the inviteId and invitedToken strings, with the
 * base command, report time and status.
 */
package com.zenlavex.homemate.event;

public class InviteFamilyMemberEvent extends BaseEvent {
    public String inviteId;
    public String invitedToken;

    public InviteFamilyMemberEvent(int command, long reportTimeMillis, int status, String inviteId, String invitedToken) {
        super(command, reportTimeMillis, status);
        this.inviteId = inviteId;
        this.invitedToken = invitedToken;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInvitedToken() {
        return invitedToken;
    }
}
