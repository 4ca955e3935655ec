/*
 * Pairs a firmwareType code, one of the TYPE_ constants, with its firmwareInfo text; the
 * constructor sets only the type, so firmwareInfo stays null until assigned.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class DoorLockFirmwareInfo {
    /** 固件类型 */
    public byte firmwareType;
    /** 固件信息 */
    public String firmwareInfo;

    /**
     * The codes name firmware versions, MAC addresses and a model id, so firmwareInfo holds
     * whichever value its type names.
     */
    public static final byte TYPE_VERSION_OF_FIRMWARE_MCU = 0x00;
    public static final byte TYPE_VERSION_OF_FIRMWARE_ZB = 0x01;
    public static final byte TYPE_VERSION_OF_FIRMWARE_BLE = 0x02;
    public static final byte TYPE_MAC_ADDRESS_OF_ZB = 0x03;
    public static final byte TYPE_MAC_ADDRESS_OF_BLE = 0x04;
    public static final byte TYPE_MODEL_ID_OF_MCU = 0x05;

    public DoorLockFirmwareInfo(byte firmwareType) {
        this.firmwareType = firmwareType;
    }

    @Override
    public String toString() {
        return "DoorLockFirmwareInfo{" +
                ", firmwareType=" + firmwareType +
                ", firmwareInfo='" + firmwareInfo + '\'' +
                '}';
    }
}
