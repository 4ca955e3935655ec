/*
 * Reply for removing a family member: copies an existing BaseEvent and adds the removed member's
 * familyUserId.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class DeleteFamilyUserEvent extends BaseEvent {
    public String familyUserId;

    public DeleteFamilyUserEvent(BaseEvent event, String familyUserId) {
        super(event);
        this.familyUserId = familyUserId;
    }

    public String getFamilyUserId() {
        return familyUserId;
    }
}
