/*
 * Describes one entry of the kind that MusicService lists: a trace number, a name, a fee, a status
 * and three long time values. The values live in public fields with getters and setters, and
 * toString prints every field in declaration order.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class Order implements Serializable{
    public static final long serialVersionUID = -6823782434475013635L;

    public String traceNo;
    public String name;
    /**
     * totalFee is an int, so it holds whole numbers only, up to Integer.MAX_VALUE.
     */
    public int totalFee;
    public int status;
    /**
     * Each of the three time fields is a long that stays 0 until set, so an order filled in field
     * by field can show a zero start or end time.
     */
    public long createTimeSec;
    public long startTimeSec;
    public long endTimeSec;

    public long getCreateTimeSec() {
        return createTimeSec;
    }

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public String getName() {
        return name;
    }

    public long getStartTimeSec() {
        return startTimeSec;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setCreateTimeSec(long createTimeSec) {
        this.createTimeSec = createTimeSec;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTimeSec(long startTimeSec) {
        this.startTimeSec = startTimeSec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    @Override
    public String toString() {
        return "Order{" +
                "traceNo='" + traceNo + '\'' +
                ", name='" + name + '\'' +
                ", totalFee=" + totalFee +
                ", status=" + status +
                ", createTimeSec=" + createTimeSec +
                ", startTimeSec=" + startTimeSec +
                ", endTimeSec=" + endTimeSec +
                '}';
    }

    /**
     * These static constants spell three of the field names and are not part of an instance's
     * serialized state.
     */
    public static final transient String TRACENO = "traceNo";
    public static final transient String NAME = "name";
    public static final transient String TOTALFEE = "totalFee";
}
