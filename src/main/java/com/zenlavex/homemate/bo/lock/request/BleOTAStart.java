/*
 * Describes the start of a lock firmware file transfer: the file's CRC and size, the packet size,
 * a type and a version, kept in public fields beside plain accessors. fileCRC and fileSize are
 * longs, so values above the int range fit.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * 锁 文件OTA
 */
public class BleOTAStart extends BaseBleCmd {
    public long fileCRC;
    public long fileSize;
    public int pktHexSize;
    public int type;

    public long getFileCRC() {
        return fileCRC;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getPktHexSize() {
        return pktHexSize;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setFileCRC(long fileCRC) {
        this.fileCRC = fileCRC;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPktHexSize(int pktHexSize) {
        this.pktHexSize = pktHexSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Although declared after its accessors, version is an ordinary instance field and stays null
     * until set.
     */
    public String version;

}
