/*
 * Result event for removing a family member, carrying that member's user token next to the base
 * result fields.
 */
package com.zenlavex.homemate.event;

/**
 * 删除一个家庭成员的结果通知
 */
public class DeleteFamilyMemberEvent extends BaseEvent {
    public String userToken;

    public DeleteFamilyMemberEvent(int cmd, long serial, int result, String userToken) {
        super(cmd, serial, result);
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }
}
