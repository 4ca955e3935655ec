/*
 * Carries one device reply to the app layer: status, queried area, firmware and bootloader version
 * strings, command, file size and two revision strings, plus the MAC accessors inherited from
 * BaseBleModel. All fields are public and start at 0 or null.
 */
package com.branoro.iot.sdk.bluetooth.model;

/**
 * @comment 设备回调数据包装类，用于设备回调到app层时的回传数据格式
 */

public class ReciverFirmwareDataModel extends BaseBleModel {
    public int status;//ota状态
    /**
     * Being a byte, any area value is limited to -128 through 127.
     */
    public byte area; //查询的分区，key或者firmware
    public String version; //固件版本
    public String bootVersion; //bootloader版本
    public int cmd; //命令
    public int size; //文件大小
    public String lRevision; //大修订版本
    public String sRevision; //小修订版本

    public byte getArea() {
        return area;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Both MAC overrides only delegate to BaseBleModel, so MAC storage and behaviour are
     * unchanged.
     */
    @Override
    public String getMac() {
        return super.getMac();
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Accessor names keep the field's lower-case l and s prefixes, so they read getlRevision and
     * setsRevision.
     */
    public String getlRevision() {
        return lRevision;
    }

    public String getsRevision() {
        return sRevision;
    }

    public void setArea(byte area) {
        this.area = area;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public void setMac(String mac) {
        super.setMac(mac);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setlRevision(String lRevision) {
        this.lRevision = lRevision;
    }

    public void setsRevision(String sRevision) {
        this.sRevision = sRevision;
    }
}
