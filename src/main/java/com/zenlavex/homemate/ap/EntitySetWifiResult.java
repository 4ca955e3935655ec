/*
 * Serializable reply from an AP device to the set-wifi command, with command code, result, reason
 * text and device uid.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * AP设备对设置wifi命令（cmd 81）的回复，result 为 0 表示设备已收下路由器的ssid和密码。
 */
public class EntitySetWifiResult implements Serializable {
    public int cmd;
    public int result;
    public String reason;
    public String uid;

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSuccess() {
        // Success depends on result alone; cmd and uid are not checked here.
        return result == ApConstant.RESULT_SUCCESS;
    }

    @Override
    public String toString() {
        return "EntitySetWifiResult{" +
                "cmd=" + cmd +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
