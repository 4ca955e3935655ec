package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;

/**
 * 回复门锁主动上报的 ack：同一 cmd 和流水号的帧（不再要求 ack），排进蓝牙发送队列。
 */
public class AckSender {

    public void sendAck(int cmd, long serial) {
        BleDataReceiver.getInstance().enqueueCommand(BleCommandPacker.buildSerialCmd(cmd, serial));
    }
}
