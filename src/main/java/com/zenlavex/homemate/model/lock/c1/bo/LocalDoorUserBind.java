/*
 * Extends the shared DoorUserBind with two values kept only in this class, an int update time and
 * a family id, and adds a static factory that builds an instance from an existing DoorUserBind by
 * copying its fields through the setters.
 */
package com.zenlavex.homemate.model.lock.c1.bo;

import com.zenlavex.homemate.bo.DoorUserBind;

import java.io.Serializable;

/**
 * C1门锁授权用户信息
 *
 */
public class LocalDoorUserBind extends DoorUserBind implements Serializable {


    /**
     * Holds the string "userUpdateTime", the same text as the name of the userUpdateTime field.
     */
    public transient static final String USER_UPDATE_TIME = "userUpdateTime";

    public int userUpdateTime;
    public String familyId;

    /**
     * Copies uid, extAddr, authorizedId, name, the four fp values, two pwd values, two rf values,
     * delFlag, uniqueId and modifiedRecord. userUpdateTime and familyId are not copied, so the
     * result starts with 0 and null until the setters are called. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static LocalDoorUserBind getLocalDoorUserBind(DoorUserBind doorUserBind) {
        LocalDoorUserBind localDoorUserBind = new LocalDoorUserBind();
        localDoorUserBind.setUid(doorUserBind.getUid());
        localDoorUserBind.setExtAddr(doorUserBind.getExtAddr());
        localDoorUserBind.setAuthorizedId(doorUserBind.getAuthorizedId());
        localDoorUserBind.setName(doorUserBind.getName());
        localDoorUserBind.setFp1(doorUserBind.getFp1());
        localDoorUserBind.setFp2(doorUserBind.getFp2());
        localDoorUserBind.setFp3(doorUserBind.getFp3());
        localDoorUserBind.setFp4(doorUserBind.getFp4());
        localDoorUserBind.setPwd1(doorUserBind.getPwd1());
        localDoorUserBind.setPwd2(doorUserBind.getPwd2());
        localDoorUserBind.setRf1(doorUserBind.getRf1());
        localDoorUserBind.setRf2(doorUserBind.getRf2());
        localDoorUserBind.setDelFlag(doorUserBind.getDelFlag());
        localDoorUserBind.setUniqueId(doorUserBind.getUniqueId());
        localDoorUserBind.setModifiedRecord(doorUserBind.getModifiedRecord());
        return localDoorUserBind;
    }

    public int getUserUpdateTime() {
        return userUpdateTime;
    }

    public void setUserUpdateTime(int userUpdateTime) {
        this.userUpdateTime = userUpdateTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
