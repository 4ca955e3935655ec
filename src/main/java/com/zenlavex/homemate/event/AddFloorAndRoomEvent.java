/*
 * Result event for adding a floor and its rooms in one step. It hands the caller the raw JSON
 * payload in its own field, not the base payloadJson.
 */
package com.zenlavex.homemate.event;

import org.json.JSONObject;

/**
 * 同时增加楼层和房间
 */
public class AddFloorAndRoomEvent extends BaseEvent {

    public JSONObject payloadJsonObject;

    public AddFloorAndRoomEvent(int cmd, long serial, int result, JSONObject payloadJsonObject) {
        super(cmd, serial, result);
        this.payloadJsonObject = payloadJsonObject;
    }

    public JSONObject getPayloadJsonObject() {
        return payloadJsonObject;
    }
}
