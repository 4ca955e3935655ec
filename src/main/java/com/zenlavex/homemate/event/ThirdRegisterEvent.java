/*
 * Adds both an Account and a ThirdAccount to the base cmd, serial and result. Both are stored as
 * passed, with no null checks.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.ThirdAccount;

/**
 * 第三方账号注册事件
 */
public class ThirdRegisterEvent extends BaseEvent {
    public Account account;
    public ThirdAccount thirdAccount;

    public ThirdRegisterEvent(int cmd, long serial, int result, Account account,
                              ThirdAccount thirdAccount) {
        super(cmd, serial, result);
        this.account = account;
        this.thirdAccount = thirdAccount;
    }
}
