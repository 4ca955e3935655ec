/*
 * Describes one infrared code stored for a device: the device it belongs to, the command and key
 * name it answers to, its sequence number and length, and the code itself. The code is kept in the
 * ir field as a hexadecimal string, and getIr and setIr convert between that string and a byte
 * array through StringUtil on each call. The other getters and setters pass values through
 * unchanged.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

public class DeviceIr extends BaseBo {
    public static final long serialVersionUID = 4587100370364829934L;
    /**
     * Each constant's value is spelled like a field here, except COMMAND, whose value is "command"
     * while the field is called order, and DEVICE_IR_ARRAY, which matches no field in this class.
     */
    public static final transient String DEVICE_IR_ARRAY = "deviceIrArray";
    public static final transient String DEVICE_ADDRESS = "deviceAddress";
    public static final transient String DEVICE_IR_ID = "deviceIrId";
    public static final transient String COMMAND = "command";
    public static final transient String KEY_NAME = "keyName";
    public static final transient String IR = "ir";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String LENGTH = "length";

    /* 设备编号 */
    public String deviceAddress;
    public String deviceId;
    public String order;// 指令
    public String deviceIrId;
    /*
     * 存在多种指令时，每种指令的名称，用来标识哪个键被按了
     */
    public String keyName;
    public int sequence;// 该指令红外编码的序号
    /*
     * 红外指令的长度
     */
    public int length;
    /*
     * 红外编码，以16进制字符串保存
     */
    public String ir;

    /**
     * Reads the order field, so command and order are two names for the same value.
     */
    public String getCommand() {
        return order;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIrId() {
        return deviceIrId;
    }

    public String getKeyName() {
        return keyName;
    }

    public byte[] getIr() {
        // Converts the stored hex string on each call, because the object keeps only the string
        // form of the code.
        return StringUtil.hexStringToBytes(ir);
    }

    public int getLength() {
        return length;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCommand(String command) {
        this.order = command;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIrId(String deviceIrId) {
        this.deviceIrId = deviceIrId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * @param ir 注意是16进制的byte数字
     */
    public void setIr(byte[] ir) {
        // Stores the bytes as a hexadecimal string, so the array passed in is not kept in any
        // field of this object.
        this.ir = StringUtil.bytesToHexString(ir);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Prints the order field under the label command, and leaves sequence out of the output.
     */
    @Override
    public String toString() {
        return "DeviceIr{" +
                "deviceIrId=" + deviceIrId +
                ", deviceId=" + deviceId +
                ", command='" + order + '\'' +
                ", keyName='" + keyName + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", length=" + length +
                ", ir=" + ir +
                "} " + super.toString();
    }


}
