/*
 * Report item for one router network found by the lock. It holds a sequence number, the SSID, the
 * signal strength and an encryption flag, and has a toString for logging.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 门锁扫描到路由器的信号后会上报的bean
 */
public class ScanSsidReport extends PropertyReport {
    /**
     * 在讨论组中的序号
     */
    public int seq;

    /**
     * SSID(1~32)
     */
    public String ssid;

    /**
     * 路由器信号值rssi<br>
     * <強信号:-1<->256:弱信号><br>
     * -3:空>
     */
    public int rssi;

    /**
     * 是否加密<br>
     * 1:已加密<br>
     * 0:未加密<br>
     * 2:查询结束>
     */
    public int enc;

    /**
     * Per the field notes, a value of 2 marks the end of the scan rather than an encryption state.
     */
    public int getEnc() {
        return enc;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSeq() {
        return seq;
    }

    public String getSsid() {
        return ssid;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }


    @Override
    public String toString() {
        // Prints all four fields and quotes the SSID, so leading or trailing spaces in the name
        // stay visible in logs.
        return "ScanSsidReport{" +
                "seq=" + seq +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", enc=" + enc +
                '}';
    }
}
