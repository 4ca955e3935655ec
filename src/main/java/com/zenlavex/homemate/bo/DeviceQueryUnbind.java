/*
 * Holds what a query learned about a device that is not bound: its uid, local IP and port, model,
 * and whether it has been added. Unlike the other records here it does not extend BaseBo and has
 * no key constants.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 用于非绑定设备查询时保存uid，ip等信息
 */
public class DeviceQueryUnbind implements Serializable {
    public String localIp;
    public int localPort;
    public String model;
    public String uid;
    public boolean isAdded;

    public String getLocalIp() {
        return localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    public String getModel() {
        return model;
    }

    public String getUid() {
        return uid;
    }

    /**
     * isAdded() and setAdded(boolean) both act on the isAdded field, so in bean terms the property
     * is named added.
     */
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "DeviceQueryUnbind{" +
                "uid='" + uid + '\'' +
                ", localIp='" + localIp + '\'' +
                ", localPort=" + localPort +
                ", model='" + model + '\'' +
                ", isAdded=" + isAdded +
                '}';
    }
}
