/*
 * Serializable holder for one lock record, with int fields for authorized id, user id, type, mode
 * and time, plus accessors and toString. BleReadRecordRequest uses time alone to drop duplicates
 * and to pick the next read start. UploadDeviceStatusRecord sends these records to the server in
 * pages.
 */
package com.zenlavex.homemate.ble.record;

import java.io.Serializable;

public class BleLockRecord implements Serializable {
    public static final long serialVersionUID = 2180433623680378556L;

    /**
     * 授权表id
     */
    public int authorizedId;
    /**
     * 用户id
     */
    public int userId;
    /**
     * 记录类型
     */
    public int type;
    /**
     * 记录模式
     */
    public int mode;
    /**
     * 记录时间
     */
    public int time;

    /**
     * 授权表id，当前取用户id
     *
     * @return
     */
    public int getAuthorizedId() {
        // Returns userId rather than the authorizedId field, so a value passed to setAuthorizedId
        // is not returned here, although toString still prints that field.
        return getUserId();
    }

    /**
     * 记录模式
     *
     * @return
     */
    public int getMode() {
        return mode;
    }

    /**
     * 记录时间
     *
     * @return
     */
    public int getTime() {
        // BleReadRecordRequest compares this value to treat two records as the same and to find
        // the newest time collected so far.
        return time;
    }

    /**
     * 记录类型
     *
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * 用户Id
     *
     * @return
     */
    public int getUserId() {
        return userId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BleLockRecord{" +
                "authorizedId=" + authorizedId +
                ", userId=" + userId +
                ", type=" + type +
                ", mode=" + mode +
                ", time=" + time +
                '}';
    }
}
