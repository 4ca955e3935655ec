/*
 * Holds one target of a voice reply: scene fields (number and name), device fields (id, name, room
 * and channel) and the action to apply. VoiceControl fills it when it parses the reply JSON,
 * through VoiceDialoge's object list and ObjectMessage. Nothing here checks values, so controlType
 * may be any int, and any key missing from the payload leaves its field null or 0.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;

public class ObjectItem implements Serializable {
    public String sceneNo;
    public String sceneName;
    public int controlType;
    public String deviceName;
    public String roomId;
    public String roomName;
    public String deviceId;
    public String channelName;
    /**
     * The nested action also implements Serializable, which Java serialization needs before an
     * ObjectItem holding an action can be serialized.
     */
    public VoiceAction action;

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public VoiceAction getAction() {
        return action;
    }

    public void setAction(VoiceAction action) {
        this.action = action;
    }

    /**
     * The action is printed through its own toString. VoiceAction does not override it, so the
     * text shows only its class name and hash, not its fields.
     */
    @Override
    public String toString() {
        return "ObjectItem{" +
                "sceneNo='" + sceneNo + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", controlType=" + controlType +
                ", deviceName='" + deviceName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", action=" + action +
                '}';
    }
}
