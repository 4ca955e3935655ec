/*
 * Serializable holder for one device number and the accounts it is shared with.
 * DanaleQueryShareUsersModel fills the public fields directly, and shareUsers is null when the
 * reply had no data array.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;
import java.util.List;

/**
 * 设备分享给的用户列表。
 */
public class DeviceShareBean implements Serializable {
    public String deviceNo;
    public List<ShareAccoutBean> shareUsers;

    public String getDeviceNo() {
        return deviceNo;
    }

    public List<ShareAccoutBean> getShareUsers() {
        return shareUsers;
    }
}
