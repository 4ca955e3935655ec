/*
 * Serializable holder for the reply to a service application: device number, service ID and expiry
 * time, all kept as strings with no parsing or checks.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * 申请大拿云服务并绑定设备的回复。
 */
public class DanaleApplyServiceResponeBean implements Serializable {
    public String deviceNo;
    public String serviceId;
    public String expireTime;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

}
