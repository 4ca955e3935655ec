/*
 * Carries a lock command that adds an identity credential for one user, holding the user id plus
 * an item and value pair as public fields with plain accessors. userId is an Integer, so it stays
 * null until set.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * 锁添加卡片,密码,指纹
 */
public class BleAddIdentifyInfo extends BaseBleCmd {
    public Integer userId;
    public String item;
    public String value;

    public String getItem() {
        return item;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }



}
