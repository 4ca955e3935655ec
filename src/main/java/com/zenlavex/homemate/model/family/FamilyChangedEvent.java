/*
 * Event carrying only the id of the user whose family changed.
 */
package com.zenlavex.homemate.model.family;

public class FamilyChangedEvent {
    public String userId;

    public FamilyChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
