/*
 * Lock command that carries a single int time on top of BaseBleCmd.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * 同步时间到锁（UTC秒）
 */
public class BleTimestamp extends BaseBleCmd {

    public int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
