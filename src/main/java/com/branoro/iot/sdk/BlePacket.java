/*
 * Holds one Bluetooth command's type, flag, sequence and body, and turns them into a framed byte
 * array through FrameUtil.
 */
package com.branoro.iot.sdk;

/**
 * 蓝牙命令数据包
 */
public class BlePacket extends BaseCommand {

    public byte type;
    public byte flag;
    public byte sequence;
    public byte[] data;

    public BlePacket(byte type, byte flag, byte sequence, byte[] data) {
        this.type = type;
        this.flag = flag;
        this.sequence = sequence;
        this.data = data;
    }

    /**
     * Returns the raw frame, or null when FrameUtil.create yields no frame.
     */
    public byte[] buildPacket() {
        FrameUtil mPacket = FrameUtil.create(data, sequence, type, flag);
        if (null != mPacket)
            return mPacket.getRaw();
        else return null;
    }
}
