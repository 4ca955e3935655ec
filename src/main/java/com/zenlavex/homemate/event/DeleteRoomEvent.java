/*
 * Result event for deleting a room, carrying the removed room's id next to the base command,
 * serial and result.
 */
package com.zenlavex.homemate.event;

public class DeleteRoomEvent extends BaseEvent {

    public String roomId;

    public DeleteRoomEvent(int cmd, long serial, int result, String roomId) {
        super(cmd, serial, result);
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
