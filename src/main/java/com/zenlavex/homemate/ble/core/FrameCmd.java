/*
 * Holds the frame-level fields of one BLE command: the command code plus the ackRequire, ackFlag,
 * encryptKey and fcmd values. These carry the same names as the flags BleMessageReceiver reads
 * from a frame's ninth byte. Instances in FrameCmds are shared and changed through the setters.
 */
package com.zenlavex.homemate.ble.core;

/**
 * Description：帧数据
 */
public class FrameCmd {
    /**
     * 数据流中的cmd
     */
    public int cmd;
    /**
     * 确认标记,ackRequire=1，表示需要回复确认消息
     */
    public int ackRequire = 0;
    /**
     * 确认消息标记
     */
    public int ackFlag = 0;
    /**
     * 请求指令码
     */
    public int fcmd = 0;
    /**
     * encryptKey，1表示需要使用加密密码，0则表示不需要使用加密密码
     */
    public int encryptKey = 0;

    public FrameCmd() {
    }

    /**
     * This constructor leaves encryptKey at 0, so a frame that needs the gateway password must
     * have setEncryptKey(1) called on it.
     */
    public FrameCmd(int cmd, int ackRequire, int ackFlag, int fcmd) {
        this.cmd = cmd;
        this.ackRequire = ackRequire;
        this.ackFlag = ackFlag;
        this.fcmd = fcmd;
    }

    public int getAckRequire() {
        return ackRequire;
    }

    public void setEncryptKey(int encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getAckFlag() {
        return ackFlag;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getFcmd() {
        return fcmd;
    }

    public int getEncryptKey() {
        return encryptKey;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "FrameCmd{" +
                "cmd=" + cmd +
                "ackRequire=" + ackRequire +
                ", ackFlag=" + ackFlag +
                ", fcmd=" + fcmd +
                ", encryptKey=" + encryptKey +
                '}';
    }
}
