/*
 * Command to be sent over BLE: a uid, a serial number, a command code, the payload bytes and the
 * request it belongs to. Every value is set through a setter after the empty constructor, and
 * toString shows the payload in hex.
 */
package com.zenlavex.homemate.bo.lock;

import com.zenlavex.homemate.ble.BleBaseRequest;
import com.zenlavex.homemate.uart.HexUtils;

public class BleCommand {
    public String uid;
    public long serial;
    /**
     * Stored as given and not copied, so later changes to the caller's array show up here.
     */
    public byte[] payload;
    public int cmd;

    public BleBaseRequest baseRequest;

    public BleCommand() {
    }

    public String getUid() {
        return uid;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setBaseRequest(BleBaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public long getSerial() {
        return serial;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getCmd() {
        return cmd;
    }

    public BleBaseRequest getBaseRequest() {
        return baseRequest;
    }


    @Override
    public String toString() {
        // The label reads Command, and the payload is printed through HexUtils.toHexString.
        return "Command{" +
                "uid='" + uid + '\'' +
                ", serial=" + serial +
                ", message=" + HexUtils.toHexString(payload) +
                ", cmd=" + cmd +
                ", baseRequest=" + baseRequest +
                '}';
    }
}
