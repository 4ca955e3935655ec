/*
 * Result of a notification-permission query: built from a base event, then given familyId, objId
 * and a data list through setters, each null until set.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

public class QueryNotificationAuthEvent extends BaseEvent
{

    public String familyId;
    public String objId;
    /**
     * Holds untyped Object entries, so readers must cast each element to the type they expect.
     */
    public List<Object> data;

    public QueryNotificationAuthEvent(BaseEvent event) {
        super(event);
    }

    public List<Object> getData() {
        return data;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getObjId() {
        return objId;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }


}
