/*
 * Holds the header fields and body of a device command and turns them into a UART datagram's raw
 * bytes through UartDatagram. The fields are plain mutable values, so toBytes reflects whatever
 * was set last.
 */
package com.branoro.smarthomesdk.configure.local.request;

import com.branoro.smarthomesdk.configure.UartDatagram;

public class DeviceCommandRequest {
    public byte mDeviceType;
    public byte mMessageID;
    public byte mMessageType;
    public byte[] mBodyData;

    /**
     * This constructor leaves the body null.
     */
    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType) {
        mDeviceType = deviceType;
        mMessageID = messageID;
        mMessageType = messageType;
    }

    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType, byte[] bodyData) {
        mDeviceType = deviceType;
        mMessageID = messageID;
        mMessageType = messageType;
        mBodyData = bodyData;
    }

    public byte getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(byte deviceType) {
        mDeviceType = deviceType;
    }

    public byte getMessageID() {
        return mMessageID;
    }

    public void setMessageID(byte messageID) {
        mMessageID = messageID;
    }

    public byte getMessageType() {
        return mMessageType;
    }

    public void setMessageType(byte messageType) {
        mMessageType = messageType;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public void setBodyData(byte[] bodyData) {
        mBodyData = bodyData;
    }
    /**
     * Passes the body, message type, device type and message ID to UartDatagram.encodeDataBytes in
     * that order. It returns the encoded datagram's raw bytes, or null when encoding gives no
     * datagram.
     */
    public byte[] toBytes(){
        UartDatagram uartDatagram=UartDatagram.encodeDataBytes(mBodyData,mMessageType,mDeviceType,mMessageID);
        if(uartDatagram!=null){
            return uartDatagram.getRawDataBytes();
        }else{
            return null;
        }
    }
}
