/*
 * Result of a family query. The constructor copies only the base event; userId, familyList, type
 * and total are filled afterwards through setters, so until then they are null or 0.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class QueryFamilyEvent extends BaseEvent implements Serializable {
    public String userId;
    public List<Family> familyList;
    /**
     * Stored and returned as given; no value is checked or interpreted here.
     */
    public int type;
    /**
     * Set apart from familyList; nothing here ties it to the list's size.
     */
    public int total;
    public QueryFamilyEvent(BaseEvent event) {
        super(event);
    }

    public List<Family> getFamilyList() {
        return familyList;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints userId, familyList and type, joined without separators, plus the base text; total
        // is not included.
        return "QueryFamilyEvent{" + "userId="
                + userId + "familyList=" + familyList + "type="+type+"} " + super.toString();
    }
}
