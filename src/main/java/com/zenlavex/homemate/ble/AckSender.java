/*
 * Sends an acknowledgement frame for a given cmd and serial through the shared BLE send queue. It
 * registers the serial as sent so the queue accepts the frame, and it advances the queue as soon
 * as the write finishes.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;

/**
 * 回复门锁主动上报的 ack：同一 cmd 和流水号的帧（不再要求 ack），排进蓝牙发送队列。
 * 发送队列只发送已登记发送的流水号；ack 没有回复，写完即发送下一条。
 */
public class AckSender {

    public void sendAck(int cmd, long serial) {
        BleCommand ack = BleCommandPacker.buildSerialCmd(cmd, serial);
        if (ack == null) {
            // Nothing is registered or enqueued when the packer returns null.
            return;
        }
        BleSerialRecorder.getInstance().putSendSerial(ack.getSerial());
        ack.setBaseRequest(new BleBaseRequest() {
            @Override
            public void onFinish() {
                BleDataReceiver.getInstance().sendNextCommand();
            }
        });
        BleDataReceiver.getInstance().enqueueCommand(ack);
    }
}
