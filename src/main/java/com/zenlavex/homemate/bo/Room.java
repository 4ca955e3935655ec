/*
 * Holds one room: its id, name, floor, type, sort sequence, image URL and a default-room flag,
 * plus key names that match the field names. It offers three levels of comparison. equals and
 * hashCode go by roomId alone, isEquals adds floorId, and isAllEquals checks every room field
 * except the default flag.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

/**
 * 描述房间信息的实体
 */
public class Room extends BaseBo {
    /**
     * Each constant is the text name of the field of the same meaning, for code that reads or
     * writes rooms by key.
     */
    public static final transient String ROOM_ID = "roomId";
    public static final transient String ROOM_NAME = "roomName";
    public static final  transient String FLOOR_ID = "floorId";
    public static final transient String ROOM_TYPE = "roomType";
    public static final transient String ROOM_SEQUENCE = "sequence";
    public static final transient String IMAGE_URL = "imgUrl";

    public static final long serialVersionUID = -7995813814711984798L;
    public String roomId;
    public String roomName;
    public String floorId;
    public int roomType;
    /**
     * Starts at Integer.MAX_VALUE, so a room whose sequence was never set has a value no lower
     * than any other.
     */
    public int sequence = Integer.MAX_VALUE;
    public String imgUrl;

    /**
     * 是否为默认房间
     */
    public boolean isDefaultRoom;

    public Room() {
    }

    /**
     * Sets the BaseBo values through setUid, setDelFlag and setUpdateTime, and then the room id,
     * name, floor and type. sequence, imgUrl and isDefaultRoom keep their field defaults.
     */
    public Room(String userName, String uid, String roomId, String roomName, String floorId, int roomType, int sequence, Long updateTime) {
        this.setUid(userName);
        this.setDelFlag(sequence);
        this.setUpdateTime(updateTime);
        this.roomId = roomId;
        this.roomName = roomName;
        this.floorId = floorId;
        this.roomType = roomType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isDefaultRoom() {
        return isDefaultRoom;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setDefaultRoom(boolean isDefaultRoom) {
        this.isDefaultRoom = isDefaultRoom;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * True when roomId and floorId both match through StringUtil.isEqual; a null argument gives
     * false.
     */
    public boolean isEquals(Room room) {
        if (room != null && StringUtil.isEqual(room.getRoomId(), getRoomId())
                && StringUtil.isEqual(room.getFloorId(), getFloorId())) {
            return true;
        }
        return false;
    }

    /**
     * Also compares name, image URL, type and sequence, so a rename or reorder makes two rooms
     * unequal here while equals still matches them.
     */
    public boolean isAllEquals(Room room) {
        return room != null && StringUtil.isEqual(room.getRoomId(), getRoomId())
                && StringUtil.isEqual(room.getFloorId(), getFloorId())
                && StringUtil.isEqual(room.getRoomName(), getRoomName())
                && StringUtil.isEqual(room.getImgUrl(), getImgUrl())
                && room.getRoomType() == getRoomType() && room.getSequence() == getSequence();
    }

    @Override
    public boolean equals(Object o) {
        // Only roomId counts, which matches hashCode. When this room's roomId is null, the result
        // is false.
        if (o instanceof Room) {
            Room room = (Room) o;
            if (room != null && roomId != null && roomId.equals(room.getRoomId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes roomId alone, so rooms that equals treats as the same share a bucket; a null id
        // hashes to 0.
        return roomId != null ? roomId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Adds BaseBo's own toString after the room fields.
        return "Room{" +
                "roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", floorId='" + floorId + '\'' +
                ", roomType=" + roomType +
                ", sequence=" + sequence +
                ", isDefaultRoom=" + isDefaultRoom +
                ", imgUrl='" + imgUrl + '\'' +
                "} " + super.toString();
    }
}
