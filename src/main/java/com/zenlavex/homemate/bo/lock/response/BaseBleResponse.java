/*
 * Common fields of every lock reply or report: the cmd and serial that tie it to a request, a
 * status, a user id and a timestamp. The fields are public and have plain accessors. serial and
 * timestamp are longs, while cmd, status and userId are ints; any value that was never set reads
 * as 0.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 蓝牙锁返回/上报的公共字段
 */
public class BaseBleResponse implements java.io.Serializable {

    public int cmd;
    /**
     * A long, like Command.serial, so a reply can be compared with the request's serial without
     * narrowing.
     */
    public long serial;
    public int status;
    /**
     * A primitive int, unlike the boxed request-side userId, so an absent id is indistinguishable
     * from 0.
     */
    public int userId;
    public long timestamp;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
