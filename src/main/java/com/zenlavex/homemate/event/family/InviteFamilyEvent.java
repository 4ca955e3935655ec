/*
 * Builds on an existing BaseEvent through super(event) and adds a family id and user ids. The list
 * is kept by reference, so later changes by the caller show through getUserIds.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 邀请家庭成员的结果：家庭id和被邀请的用户。
 */
public class InviteFamilyEvent extends BaseEvent {
    public String familyId;
    public List<String> userIds;

    public InviteFamilyEvent(BaseEvent event, String familyId, List<String> userIds) {
        super(event);
        this.familyId = familyId;
        this.userIds = userIds;
    }

    public String getFamilyId() {
        return familyId;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
