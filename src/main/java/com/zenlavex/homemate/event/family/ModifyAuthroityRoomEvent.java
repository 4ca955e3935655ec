/*
 * Reply to a room permission change: besides BaseEvent's command, start time and error code, it
 * records which room was changed and its isAuthorized value.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

//修改房间权限返回的事件
public class ModifyAuthroityRoomEvent extends BaseEvent {

    /**
     * Defaults to 0, but the only constructor overwrites it with the caller's value;
     * setIsAuthorized can change it later.
     */
    public int isAuthorized=0;
    public String roomId;

    public ModifyAuthroityRoomEvent(int cmd, long startTime, int errorCode, int isAuthorized, String roomId) {
        super(cmd, startTime, errorCode);
        this.isAuthorized = isAuthorized;
        this.roomId = roomId;
    }

    public int getIsAuthorized() {
        return isAuthorized;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
