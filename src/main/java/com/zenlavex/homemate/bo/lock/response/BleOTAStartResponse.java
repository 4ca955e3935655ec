/*
 * Response to an OTA start that reports how much of the transfer the lock last received, plus the
 * CRC and version of its local file.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 锁 升级<P>
 */
public class BleOTAStartResponse extends BaseBleResponse {
    /**
     * 最后一次收成功的包长度
     */
    public int lastReceSize = -1;

    /**
     * local file crc value
     */
    public long localCrc;

    /**
     * local file version
     */
    public String version = "";

    /**
     * Returns -1 until set, which cannot be confused with a real received size of 0.
     */
    public int getLastReceSize() {
        return lastReceSize;
    }

    public long getLocalCrc() {
        return localCrc;
    }

    /**
     * Returns an empty string rather than null until set, unless setVersion was passed null.
     */
    public String getVersion() {
        return version;
    }

    public void setLastReceSize(int lastReceSize) {
        this.lastReceSize = lastReceSize;
    }

    public void setLocalCrc(long localCrc) {
        this.localCrc = localCrc;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
