/*
 * Event carrying one received lock message: its command code, status, serial, ack flag, a flag for
 * whether an ack is required, and the payload as JSON text. Compared with BleEvent, it adds
 * ackRequire and has no mac. Only serial and payloadJson come from the constructor, and the other
 * fields are set afterward.
 */
package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

/**
 * @description:接收蓝牙锁广播事件与环境量
 */
public class BlePropertyEvent implements Serializable {
    /**
     * 指令码
     */
    public int cmd;
    /**
     * 状态
     */
    public int status;
    /**
     * 识别流水号
     */
    public long serial;
    /**
     * ack应答标志
     */
    public int ackFlag;

    /**
     * 是否需要ack应答
     */
    public int ackRequire;
    /**
     * ble 通信协议解析出来的字段json格式
     */
    public String payloadJson;

    /**
     * cmd, status, ackFlag and ackRequire stay 0 until their setters run.
     */
    public BlePropertyEvent(long serial, String payloadJson) {
        this.serial = serial;
        this.payloadJson = payloadJson;
    }


    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public int getAckFlag() {
        return ackFlag;
    }

    public void setAckFlag(int ackFlag) {
        this.ackFlag = ackFlag;
    }

    public int getAckRequire() {
        return ackRequire;
    }

    public void setAckRequire(int ackRequire) {
        this.ackRequire = ackRequire;
    }

    public String getPayloadJson() {
        return payloadJson;
    }

    public void setPayloadJson(String payloadJson) {
        this.payloadJson = payloadJson;
    }


    @Override
    public String toString() {
        // Prints every field in declaration order, with only payloadJson quoted.
        return "BlePropertyEvent{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", serial=" + serial +
                ", ackFlag=" + ackFlag +
                ", ackRequire=" + ackRequire +
                ", payloadJson='" + payloadJson + '\'' +
                '}';
    }
}
