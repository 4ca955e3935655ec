/*
 * Plain serializable holder for one lock user in a sync page: two int ids, a string identify and
 * an int modifiedRecord, each with a getter and a setter that do no validation.
 */
package com.zenlavex.homemate.model.lock.c1.bo;

import java.io.Serializable;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable {
    /**
     * 用户唯一标识
     */
    public int uniqueId;
    /**
     * 用户ID
     */
    public int userId;
    /**
     * 用户标识
     */
    public String identify;
    /**
     * 修改记录
     */
    public int modifiedRecord;


    public String getIdentify() {
        return identify;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public int getUserId() {
        return userId;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setModifiedRecord(int modifiedRecord) {
        this.modifiedRecord = modifiedRecord;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
