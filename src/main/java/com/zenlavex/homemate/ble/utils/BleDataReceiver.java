/*
 * Reassembles BLE notification chunks into complete packets. receiveData appends each chunk to a
 * shared DataBuffer, first dropping any leftover bytes if more than 15 seconds have passed since
 * the previous chunk. processBuffer then aligns the buffer on a 0x55 0xAA head and reads the
 * four-byte little-endian total length that follows it. Each complete packet goes, with the
 * current mode, to a lazily created BleMessageReceiver. The same object also holds a CommandQueue:
 * enqueueCommand and sendNextCommand feed it or prompt UartManager to continue, and
 * clearAllCommands empties it.
 */
package com.zenlavex.homemate.ble.utils;

import com.zenlavex.homemate.ble.constant.BleMode;
import com.zenlavex.homemate.ble.core.BleMessageReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.uart.CommandQueue;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.uart.UartManager;

public class BleDataReceiver {

    public BleMessageReceiver bleSender;
    public BleMode mode = BleMode.NORMAL;
    public DataBuffer buffer;
    public long lastReceiveTime;
    /**
     * Created eagerly; the constructor stays public, and any extra instance gets its own buffer
     * and queue.
     */
    public static BleDataReceiver instance = new BleDataReceiver();

    public static BleDataReceiver getInstance() {
        return instance;
    }

    public CommandQueue commandQueue;

    public BleDataReceiver() {
        buffer = new DataBuffer();
        commandQueue = new CommandQueue();
    }


    /**
     * Recursive: each pass emits one packet or drops leading bytes and calls itself again. It
     * stops when fewer than six bytes (head plus length) are buffered or when the declared length
     * has not fully arrived.
     */
    private void processBuffer(String bleMac, DataBuffer buffer) {
        if (buffer != null && buffer.size() > 0) {
            if (buffer.size() >= 6) {
                byte[] bytes = buffer.readAll();
                if (startsWithHead(bytes)) {
                    int desiredLength = readDesiredLength(bytes);
                    // A non-positive declared length also falls into the waiting branch, so those
                    // bytes stay until the 15-second gap in receiveData clears them.
                    if (desiredLength > 0 && desiredLength <= buffer.size()) {
                        byte[] packet = buffer.peekBytes(desiredLength);
                        MyLogger.hlog().i("拆分出一个完整包");
                        // 按20字节一帧对齐后丢弃
                        int discards;
                        // The padding of the last 20-byte frame is dropped along with the packet:
                        // length 45 discards 60 bytes and length 40 discards 40. discard clamps to
                        // the buffered count, so an over-long discard empties the buffer.
                        if (desiredLength % 20 == 0) {
                            discards = desiredLength / 20 * 20;
                        } else {
                            discards = (desiredLength / 20 + 1) * 20;
                        }
                        buffer.discard(discards);
                        sendPacket(bleMac, packet);
                        processBuffer(bleMac, buffer);
                    } else {
                        MyLogger.hlog().i("期望长度：" + desiredLength + ",当前接收长度：" + buffer.size() + ",继续等待");
                    }
                } else {
                    // The head is not at offset 0, so scan for the first 0x55 0xAA and drop
                    // everything before it.
                    for (int i = 0; i < bytes.length - 1; i++) {
                        if (isHeadAt(bytes, i)) {
                            MyLogger.hlog().i("丢弃数据头之前的数据：" + HexUtils.toHexString(buffer.peekBytes(i)));
                            buffer.discard(i);
                            break;
                        } else if (i == bytes.length - 2) {
                            int discards = bytes.length;
                            // A trailing 0x55 may be the first half of a head split across chunks,
                            // so that one byte is kept.
                            if (bytes[i + 1] == 0x55) {
                                MyLogger.hlog().i("此数据包中没有数据头，但是最后一位为55，最后一位之前的全部丢弃");
                                discards = bytes.length - 1;
                            } else {
                                MyLogger.hlog().i("此数据包中没有数据头，全部丢弃");
                            }
                            buffer.discard(discards);
                        }
                    }
                    // Runs again after any drop, so a head found mid-buffer is parsed within the
                    // same receiveData call.
                    processBuffer(bleMac, buffer);
                }
            } else {
                MyLogger.hlog().i("当前数据包长度少于头数据长度，不处理");

            }
        }
    }

    /**
     * Returns false when index leaves no room for the second head byte; both bytes are masked to
     * unsigned before comparing.
     */
    private boolean isHeadAt(byte[] bytes, int index) {
        if (bytes != null && bytes.length > 0) {
            if (index >= bytes.length - 1) {
                MyLogger.hlog().e("[isHead] offset导致数组越界, offset:" + index + ",head:" + bytes.length);
                return false;
            }
            int first = bytes[index] & 0xFF;
            int second = bytes[index + 1] & 0xFF;
            if (first == 0x55 && second == 0xAA) {
                return true;
            }
        }
        return false;
    }

    private void sendPacket(String bleMac, byte[] packet) {
        if (bleSender == null) {
            bleSender = new BleMessageReceiver();
        }
        bleSender.onMessageReceived(mode, bleMac, packet);
    }

    /**
     * For example, bytes 2D 00 00 00 after the head yield 45, which processBuffer compares against
     * the whole buffered size, head included.
     */
    private int readDesiredLength(byte[] bytes) {
        // 第2到5位（小端）代表数据总长度
        int len = ByteArrayUtil.readLittleEndianInt(bytes, 2, 4);
        MyLogger.hlog().i("receive data desired length:" + len);
        return len;
    }

    private boolean startsWithHead(byte[] bytes) {
        return isHeadAt(bytes, 0);
    }

    private boolean isTimedOut() {
        // 如果蓝牙间隔持续时间超过15秒，则为超时
        return System.currentTimeMillis() - lastReceiveTime > 15000;
    }

    /**
     * Queues the command, then asks UartManager to process its next request.
     */
    public void enqueueCommand(BleCommand command) {
        commandQueue.offer(command);
        UartManager.getInstance().processNextRequest();
    }

    /**
     * Always returns true. The timeout check runs before lastReceiveTime is refreshed, so the gap
     * measured is the one since the previous chunk.
     */
    public boolean receiveData(String bleMac, byte[] data) throws Exception {
        MyLogger.hlog().d("receiveData address:" + bleMac + ", byte:" + HexUtils.toHexString(data));
        if (buffer.size() > 0 && isTimedOut()) {
            MyLogger.hlog().w("与上次数据包间隔超时，丢弃：" + HexUtils.toHexString(buffer.readAll()));
            buffer.clear();
        }
        lastReceiveTime = System.currentTimeMillis();
        buffer.append(data);
        processBuffer(bleMac, buffer);
        return true;
    }

    public CommandQueue getCommandQueue() {
        return commandQueue;
    }

    public void sendNextCommand() {
        MyLogger.hlog().i("发送下一条命令");
        UartManager.getInstance().resetAndProcess();
    }

    public void clearAllCommands() {
        MyLogger.hlog().i("清空所有命令");
        commandQueue.clear();
    }
}
