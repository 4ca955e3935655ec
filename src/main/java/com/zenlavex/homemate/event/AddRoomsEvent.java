/*
 * Result event for adding several rooms at once, holding the created rooms as a list alongside the
 * base command, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Room;

import java.util.List;

public class AddRoomsEvent extends BaseEvent {
    public List<Room> rooms;

    public AddRoomsEvent(int cmd, long serial, int result, List<Room> rooms) {
        super(cmd, serial, result);
        this.rooms = rooms;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
