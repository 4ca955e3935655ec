/*
 * Result of an admin family query. The constructor copies only the base event; userId and
 * familyList start null and are filled afterwards through their setters.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryAdminFamilyEvent extends BaseEvent implements Serializable {
    public String userId;
    public List<Family> familyList;

    public QueryAdminFamilyEvent(BaseEvent event) {
        super(event);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Uses the label QueryFamilyEvent, joins userId and familyList without a separator, e.g.
        // userId=u1familyList=[...], then appends BaseEvent's text.
        return "QueryFamilyEvent{" + "userId="
                + userId + "familyList=" + familyList + "} " + super.toString();
    }
}
