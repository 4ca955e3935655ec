/*
 * Records one sub-device that joined over Zigbee: its join id, extended address, capability and
 * activation values, and the declared and actual endpoint counts. Fields are public and the
 * accessors copy values in and out unchanged. toString lists all six fields before the text from
 * the superclass.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * Zigbee入网的子设备
 *
 */
public class DeviceJoinIn extends BaseBo implements Serializable {
    public static final long serialVersionUID = -8131493986421707621L;
    public static final transient String JOININ_ID = "joinInId";
    public static final transient String EXTADDR = "extAddr";
    public static final transient String CAPABILITIES = "capabilities";
    /**
     * The constant is named ACTIVET_YPE, but its value "activeType" matches the activeType field.
     */
    public static final transient String ACTIVET_YPE = "activeType";
    public static final transient String ENDPOINT_NUM = "endpointNum";
    public static final transient String ACTUAL_NUM = "actualNum";

    /** 入网ID */
    public String joinInId;
    /** 子设备长地址 */
    public String extAddr;
    public int capabilities;
    /** 激活子设备类型 */
    public int activeType;
    /** 子设备endpoint数量 */
    public int endpointNum;
    /**
     * actualNum is stored separately from endpointNum, and nothing here keeps the two counts equal
     * or in any order.
     */
    public int actualNum;


    public String getJoinInId() {
        return joinInId;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public int getActiveType() {
        return activeType;
    }

    public int getEndpointNum() {
        return endpointNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setJoinInId(String joinInId) {
        this.joinInId = joinInId;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setEndpointNum(int endpointNum) {
        this.endpointNum = endpointNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    /**
     * Ends with super.toString(), so the output also carries whatever the base class prints.
     */
    @Override
    public String toString() {
        return "DeviceJoinIn{" +
                "joinInId=" + joinInId +
                ", extAddr='" + extAddr + '\'' +
                ", capabilities=" + capabilities +
                ", activeType=" + activeType +
                ", endpointNum=" + endpointNum +
                ", actualNum=" + actualNum +
                "} " + super.toString();
    }
}
