/*
 * Command object for reading lock records, carrying a start time in seconds.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

/**
 * 读取门锁记录（帧 CMD 0x0F）：读 time 之后的记录。
 */
public class ReadRecordCommand extends BaseBleCmd {

    /**
     * 起始时间（秒）
     */
    public int time;

    public void setTime(int time) {
        this.time = time;
    }
}
