/*
 * Describes one write: the target uuid, the bytes written and a success flag.
 */
package com.branoro.iot.sdk.bluetooth.model;

public class WriteDataModel extends BaseBleModel {
    public String uuid;
    public byte[] data;
    /**
     * Starts true, so a model reports success unless setSuccess(false) is called.
     */
    public boolean isSuccess = true;

    public byte[] getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
