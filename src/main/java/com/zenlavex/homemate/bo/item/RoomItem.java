/*
 * List item that wraps a Room together with its floor name and whether the multi-floor feature is
 * on; toString lists these three before BaseItem's text.
 */
package com.zenlavex.homemate.bo.item;

import com.zenlavex.homemate.bo.Room;

public class RoomItem extends BaseItem {
    public Room room;
    public String floorName;
    public boolean multiFloors;// 是否使用多楼层功能

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public boolean isMultiFloors() {
        return multiFloors;
    }

    public void setMultiFloors(boolean multiFloors) {
        this.multiFloors = multiFloors;
    }

    @Override
    public String toString() {
        // room is printed through its own toString, or as null if it was never set.
        return "RoomItem{" +
                "room=" + room +
                ", floorName='" + floorName + '\'' +
                ", multiFloors=" + multiFloors +
                "} " + super.toString();
    }
}
