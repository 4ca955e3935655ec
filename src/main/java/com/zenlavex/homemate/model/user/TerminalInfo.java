/*
 * Plain serializable holder for one login terminal. Gson fills it from the terminal query reply,
 * and callers read it through the getters or the public fields.
 */
package com.zenlavex.homemate.model.user;

import java.io.Serializable;

/**
 * 登录终端信息。
 */
public class TerminalInfo implements Serializable {
    /**
     * Constants naming the JSON keys identifier and phoneName, matching the fields that Gson
     * fills.
     */
    public static final transient String IDENTIFIER = "identifier";
    public static final transient String PHONE_NAME = "phoneName";

    /**
     * 登录设备标识
     */
    public String identifier;
    /**
     * 用户登录设备名称
     */
    public String phoneName;
    /**
     * 用户登录设备更新最新的时间
     */
    public String updateTime;
    /**
     * 用户登录设备更新最新的时间对应的秒数
     */
    public long updateTimeSec;

    /**
     * No-argument constructor, which Gson can use to create instances before it sets the fields.
     */
    public TerminalInfo() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTimeSec() {
        return updateTimeSec;
    }

    public void setUpdateTimeSec(long updateTimeSec) {
        this.updateTimeSec = updateTimeSec;
    }

    @Override
    public String toString() {
        // updateTimeSec is printed inside quotes even though it is a long.
        return "TerminalInfo{" +
                "identifier='" + identifier + '\'' +
                ", phoneName='" + phoneName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateTimeSec='" + updateTimeSec + '\'' +
                '}';
    }
}
