/*
 * Built from a base event, then given the queried FamilyMember list through setFamilyUsersList;
 * the list is null until set.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * Description:查询家庭成员事件类
 *
 */
public class QueryFamilyUsersEvent extends BaseEvent {
    public List<FamilyMember> familyUsersList;

    public QueryFamilyUsersEvent(BaseEvent event) {
        super(event);
    }

    public List<FamilyMember> getFamilyUsersList() {
        return familyUsersList;
    }

    public void setFamilyUsersList(List<FamilyMember> familyUsersList) {
        this.familyUsersList = familyUsersList;
    }
}
