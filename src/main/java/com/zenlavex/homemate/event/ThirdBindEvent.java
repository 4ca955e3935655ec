/*
 * Adds a third-party account to the base cmd, serial and result; the account is stored as passed,
 * with no null check.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ThirdAccount;

/**
 * 第三方账号绑定事件
 */
public class ThirdBindEvent extends BaseEvent {
    public ThirdAccount thirdAccount;

    public ThirdBindEvent(int cmd, long serial, int result, ThirdAccount thirdAccount) {
        super(cmd, serial, result);
        this.thirdAccount = thirdAccount;
    }
}
