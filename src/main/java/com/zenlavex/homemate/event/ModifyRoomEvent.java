/*
 * Carries a modified Room with command, report time and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Room;

/**
 * 房间事件.
 */
public class ModifyRoomEvent extends BaseEvent {

    public Room room;

    public ModifyRoomEvent(int command, long reportTime, int status, Room room) {
        super(command, reportTime, status);
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * Prints only the room and leaves out the base toString output.
     */
    @Override
    public String toString() {
        return "ModifyRoomEvent{" +
                "room=" + room +
                '}';
    }
}
