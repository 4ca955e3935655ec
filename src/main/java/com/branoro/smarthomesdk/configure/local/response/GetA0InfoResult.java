/*
 * Decodes a device type reply. The datagram body is first unwrapped as a UART frame, and that
 * frame's body carries the type and subtype bytes.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.UartDatagram;
import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

/**
 * @模块功能描述:解析获取设备类型地址结果
 */
public class GetA0InfoResult extends DeviceDataResult {

    //设备类型
    public byte deviceType;

    //设备子类型
    public short deviceSubType;


    public static GetA0InfoResult parseDataBytes(byte[] data) {
        GetA0InfoResult mWifiConfigError = null;
        // At least four bytes are required and byte 0 is skipped. Shorter or null input yields
        // null.
        if (data != null && data.length > 3) {
            mWifiConfigError = new GetA0InfoResult();
            mWifiConfigError.deviceType = data[1];
            // Little-endian: 0x34 at index 2 and 0x12 at index 3 give subtype 0x1234.
            mWifiConfigError.deviceSubType = (short) ((data[3] << 8) | (data[2] & 0xFF));
        }
        return mWifiConfigError;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte getDeviceType() {
        return deviceType;
    }


    @Override
    public GetA0InfoResult parseDataBytes(WifiDatagram data) {
        UartDatagram uartDatagram = UartDatagram.fromDataBytes(data.getBody());
        // When no UART frame comes back from the body, null is returned.
        if (uartDatagram != null){
            return parseDataBytes(uartDatagram.getBody());

        }else{
            return null;
        }
    }

}
