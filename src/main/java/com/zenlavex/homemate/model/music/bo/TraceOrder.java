/*
 * Records one payment order in full: identifiers, item details, four fee amounts, a status, two
 * type labels and three times, each as a public field with its own getter and setter. No method
 * links the fields to one another, so whatever is set is exactly what is read back, and no
 * relation between fields is checked.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change stops earlier serialized instances from reading back.
 */
public class TraceOrder implements Serializable {
    public String traceNo;
    public String outTraceNo;
    public String uid;
    public String userId;
    public String itemId;
    public String name;
    public String prepayId;
    public int payType;
    public int itemType;
    /**
     * The fee fields are ints that hold whole numbers only, and nothing here keeps them
     * consistent; for example, an order with totalFee 100 and payFee 80 is stored exactly as
     * given.
     */
    public int totalFee;
    public int payFee;
    public int status;
    public int couponFee;
    /**
     * feeType and traceType are free-form strings, while payType and itemType are ints; the class
     * defines no constants for any of them, so no value is checked here.
     */
    public String feeType;
    public String traceType;
    /**
     * The three times are longs that stay 0 until set, and their order is not checked, so an
     * updateTimeSec earlier than createTimeSec is kept as it is.
     */
    public long payTimeSec;
    public long createTimeSec;
    public long updateTimeSec;

    public int getCouponFee() {
        return couponFee;
    }

    public long getCreateTimeSec() {
        return createTimeSec;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getOutTraceNo() {
        return outTraceNo;
    }

    public int getPayFee() {
        return payFee;
    }

    public long getPayTimeSec() {
        return payTimeSec;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayId() {
        return prepayId;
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

    public String getTraceType() {
        return traceType;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTimeSec() {
        return updateTimeSec;
    }

    public String getUserId() {
        return userId;
    }

    public void setCouponFee(int couponFee) {
        this.couponFee = couponFee;
    }

    public void setCreateTimeSec(long createTimeSec) {
        this.createTimeSec = createTimeSec;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutTraceNo(String outTraceNo) {
        this.outTraceNo = outTraceNo;
    }

    public void setPayFee(int payFee) {
        this.payFee = payFee;
    }

    public void setPayTimeSec(long payTimeSec) {
        this.payTimeSec = payTimeSec;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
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

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTimeSec(long updateTimeSec) {
        this.updateTimeSec = updateTimeSec;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
