/*
 * Plain serializable holder for four string fields, recvId, cmd, direction and sendId, each with a
 * getter and setter.
 */
package com.branoro.smarthomesdk.bosheng.bean;

import java.io.Serializable;

public class BaseBosBean implements Serializable {

    /**
     * A fixed version id keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    public static final long serialVersionUID = -4121951944035850952L;

    public String recvId;
    public String cmd;
    public String direction;
    public String sendId;

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }
}
