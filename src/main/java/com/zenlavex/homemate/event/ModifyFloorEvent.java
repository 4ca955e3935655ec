/*
 * Carries a modified Floor with command, serial and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Floor;

/**
 * 楼层事件.
 */
public class ModifyFloorEvent extends BaseEvent {

    public Floor floor;

    public ModifyFloorEvent(int command, long serial, int status, Floor floor) {
        super(command, serial, status);
        this.floor = floor;
    }

    public Floor getFloor() {
        return floor;
    }

    /**
     * Prints only the floor; it does not append the base toString, so command and status are
     * absent.
     */
    @Override
    public String toString() {
        return "ModifyFloorEvent{" +
                "floor=" + floor +
                '}';
    }
}
