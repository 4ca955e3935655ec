/*
 * Serializable item that pairs one Floor with one Room and an isAuthority flag, which starts as
 * true until setIsAuthority changes it.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;

import java.io.Serializable;

/**
 * FloorRoomItems:Floor和Room的Model类
 */

public class FloorRoomItemModel implements Serializable {
   public Floor floor;
   public Room room;
   //权限
   public boolean isAuthority=true;

    public Floor getFloor() {
        return floor;
    }

    public boolean getIsAuthority() {
        return isAuthority;
    }

    public Room getRoom() {
        return room;
    }

    public void setFloor(Floor floor) {
        this.floor = floor;
    }

    public void setIsAuthority(boolean isAuthority) {
        this.isAuthority = isAuthority;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * The authority flag is left out of this text, so two items that differ only in isAuthority
     * print the same.
     */
    @Override
    public String toString() {
        return "FloorRoomItemModel{" +
                "floor=" + floor +
                ", room=" + room +
                '}';
    }
}
