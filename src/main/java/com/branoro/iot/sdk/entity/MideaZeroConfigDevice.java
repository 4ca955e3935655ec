/*
 * A serializable bean for a zero-configuration device that holds nine public string fields, each
 * with a plain getter and setter. Apart from the fields, the only logic is getMap, which builds a
 * keyed view of three of them for callers that want a map rather than the bean. Every field starts
 * as null and stays null until its setter is called.
 */
package com.branoro.iot.sdk.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 零配网设备基类
 */
public class MideaZeroConfigDevice implements Serializable {

    public String zeroConfigDevice;
    public String scanner;
    public String sn8;
    public String sn;
    public String exp;
    public String tips;
    public String userId;
    public String applianceType;
    public String pushType;

    public String getApplianceType() {
        return applianceType;
    }
    public String getExp() {
        return exp;
    }

    /** 获取设备的标识信息（SN、ID、类型） */
    public Map<String, Object> getMap() {
        // Each call builds a new HashMap, so changing the returned map leaves this object
        // untouched. The deviceID key takes the scanner field, not sn or userId. Any of the three
        // values is null if its setter was never called.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSN", sn);
        map.put("deviceID", scanner);
        map.put("deviceType", applianceType);
        return map;
    }

    public String getPushType() {
        return pushType;
    }
    public String getScanner() {
        return scanner;
    }
    public String getSn() {
        return sn;
    }
    public String getSn8() {
        return sn8;
    }
    public String getTips() {
        return tips;
    }
    public String getUserId() {
        return userId;
    }
    public String getZeroConfigDevice() {
        return zeroConfigDevice;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }
    public void setExp(String exp) {
        this.exp = exp;
    }
    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
    public void setScanner(String scanner) {
        this.scanner = scanner;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }
    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setZeroConfigDevice(String zeroConfigDevice) {
        this.zeroConfigDevice = zeroConfigDevice;
    }
}
