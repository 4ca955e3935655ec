/*
 * Data holder for a floor within a family, with accessors, a six-argument constructor for building
 * one from raw values, and an equals that treats two floors as the same when both floorId and
 * floorName match. Until they are set, sequence starts at Integer.MAX_VALUE and isDefaultFloor at
 * 0, the IS_NORMAL value.
 */
package com.zenlavex.homemate.bo;

public class Floor extends BaseBo {
    public static final transient String FLOOR_ID = "floorId";
    public static final transient String FLOOR_NAME = "floorName";
    public static final transient String FLOOR_SEQUENCE = "sequence";
    /**
     * Key for isDefaultFloor, whose values are IS_DEFAULT and IS_NORMAL.
     */
    public static final transient String FLOOR_IS_DEFAULT = "is_default_floor";
    public static final transient int IS_DEFAULT = 1;
    public static final transient int IS_NORMAL = 0;
    public static final long serialVersionUID = -6852213405585180122L;
    public String userId;
    public String floorId;
    public String familyId;
    public String floorName;
    /**
     * Integer.MAX_VALUE marks an unset position, so any assigned sequence is smaller than or equal
     * to it.
     */
    public int sequence = Integer.MAX_VALUE;
    public int isDefaultFloor = 0;

    public Floor() {

    }

    /**
     * Sets userId, floorId, floorName, uid, the delete flag (from orderNum) and the update time.
     * familyId and sequence keep their defaults.
     */
    public Floor(String uid, String userId, String floorId, String floorName, int orderNum, Long time) {
        super();
        this.userId=userId;
        this.floorId=floorId;
        this.floorName=floorName;
        setUid(uid);
        setDelFlag(orderNum);
        setUpdateTime(time);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getIsDefaultFloor() {
        return isDefaultFloor;
    }

    public void setIsDefaultFloor(int isDefaultFloor) {
        this.isDefaultFloor = isDefaultFloor;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null and for non-Floor arguments, because instanceof fails on them.
        // Otherwise it compares floorId and floorName with String.equals and ignores sequence,
        // familyId, userId and isDefaultFloor. This floor's floorId and floorName must be non-null
        // before the call, because they are dereferenced directly.
        boolean equals=false;
        if (o instanceof Floor){
            Floor floor = (Floor)o;
            equals=floorId.equals(floor.getFloorId())&&floorName.equals(floor.getFloorName());
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "Floor{" +
                "floorId='" + floorId + '\'' +
                ", floorName='" + floorName + '\'' +
                ", sequence=" + sequence +
                '}' + " " +
                super.toString();
    }
}
