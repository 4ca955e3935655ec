/*
 * A plain, mutable holder for one bind's fields: a device id, a command, an authorize id, a uid,
 * and the int values condition, linkage type, status type and status. Every field has a getter and
 * a setter that read or write it directly.
 */
package com.zenlavex.homemate.model.bind.scene;

/**
 * 绑定对象
 */
public final class BindBo {
    public String deviceId;
    public String command;
    public String authorizeId;
    public String uid;
    public int condition;
    public int linkageType;
    public int statusType;
    public int status;

    /**
     * Only deviceId and command are set here. Until they are set, uid and authorizeId stay null
     * and the four int fields stay 0.
     */
    public BindBo(String deviceId, String command) {
        this.deviceId = deviceId;
        this.command = command;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
