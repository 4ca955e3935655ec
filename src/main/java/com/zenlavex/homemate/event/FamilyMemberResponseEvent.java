/*
 * Carries a family member response as command, report time and status only.
 */
package com.zenlavex.homemate.event;

public class FamilyMemberResponseEvent extends BaseEvent {

    public FamilyMemberResponseEvent(int command, long reportTimeMillis, int status) {
        super(command, reportTimeMillis, status);
    }
}
