/*
 * Result of a room-permission query: built from a base event, then given a list of AuthorityRoom
 * entries through setAuthorityRooms, null until then.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

public class QueryFamilyRoomAuthroityEvent extends BaseEvent {

    public List<AuthorityRoom> authorityRooms;

    public QueryFamilyRoomAuthroityEvent(BaseEvent event) {
        super(event);
    }

    public List<AuthorityRoom> getAuthorityRooms() {
        return authorityRooms;
    }

    public void setAuthorityRooms(List<AuthorityRoom> authorityRooms) {
        this.authorityRooms = authorityRooms;
    }

    @Override
    public String toString() {
        // Prints the room list, then appends BaseEvent's own toString output.
        return "QueryFamilyRoomAuthroityEvent{" + "authorityRooms="
             + authorityRooms + "} " + super.toString();
    }
}
