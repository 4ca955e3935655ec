/*
 * Lock command that asks for user info, adding only the optional userId to what BaseBleCmd
 * carries.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * 查询锁上的用户（信息）
 */
public class BleQueryUserInfo extends BaseBleCmd {

    /**
     * Boxed like BleAddIdentifyInfo.userId: left null (and out of the request) when not set.
     */
    public Integer userId;

    public Integer getUserId() {
        return userId;
    }

    /**
     * Passing null clears the id, which leaves it out of the request again.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
