/*
 * Carries one attribute of a distribution box as an attribute id and an int value, tagged with the
 * device id and uid it came from. It does not extend BaseBo, so uid is held in its own field with
 * plain accessors.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 配电箱下面的某一个属性
 */

public class DistributionBoxData implements Serializable {
    /*属性ID*/
    public int attributeId;
    /*设备ID值*/
    public String deviceId;
    public String uid;
    /*属性值*/
    public int attrValue;

    public DistributionBoxData() {
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAttrValue() {
        return attrValue;
    }

    /**
     * Stores the value unchanged, and nothing here checks it against attributeId.
     */
    public void setAttrValue(int attrValue) {
        this.attrValue = attrValue;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "DistributionBoxData{" +
                "attributeId=" + attributeId +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", attrValue=" + attrValue +
                '}';
    }
}
