/*
 * Holds the parameters of one device request: target device id, message type and expected response
 * type, message id, body bytes, signing and encryption flags, and a timeout in milliseconds. Both
 * constructors turn signing and encryption on. Only the first constructor applies the default
 * timeout and derives from the response type whether a reply is expected. TransportHelper reads
 * these fields to build the datagram and writes back the message id the datagram actually uses.
 */
package com.branoro.smarthomesdk.configure.Transport;

import java.io.Serializable;

/**
 * 数据请求类
 *
 */
public class TransportRequest implements Serializable {

    /**
     *默认的请求超时
     */
    public static final int DEFAULT_REQUEST_TIMEOUT = 10000;

    public static final long serialVersionUID = -6498952559202990471L;
    //设备Id
    public String mDeviceID;
    //消息类型
    public short mMessageType;
    //返回消息类型
    public short mResponseMessageType;
    //消息Id
    public int mMessageID;
    //消息体数据
    public byte[] mBodyData;
    //是否需要签名
    public boolean mNeedSign;
    //是否需要加密
    public boolean mNeedEncrypt;
    //超时时长
    public int mTimeout;
    //是否需要收到返回数据
    public boolean mNeedResponse;

    public TransportRequest(String deviceID, short messageType, short responseMessageType, int messageID, byte[] bodyData) {
        mDeviceID = deviceID;
        mMessageType = messageType;
        mResponseMessageType = responseMessageType;
        mMessageID = messageID;
        mBodyData = bodyData;
        mTimeout = DEFAULT_REQUEST_TIMEOUT;
        //responseType 大于0x8000时表示有响应
        mNeedResponse = (((int)responseMessageType & 0xFFFF) > 0x8000);
        mNeedSign = true;
        mNeedEncrypt = true;
    }

    public TransportRequest(String deviceID, short messageType, short responseMessageType, int messageID, byte[] bodyData, int timeout) {
        mDeviceID = deviceID;
        mMessageType = messageType;
        mResponseMessageType = responseMessageType;
        mMessageID = messageID;
        mBodyData = bodyData;
        mTimeout = timeout;
        mNeedSign = true;
        mNeedEncrypt = true;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public short getMessageType() {
        return mMessageType;
    }

    public short getResponseMessageType() {
        return mResponseMessageType;
    }

    public int getMessageID() {
        return mMessageID;
    }

    public boolean isNeedSign() {
        return mNeedSign;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public void setMessageType(short messageType) {
        mMessageType = messageType;
    }

    /**
     * TransportHelper calls this after building the datagram, so after a send the request holds
     * the id actually used.
     */
    public void setMessageID(int messageID) {
        mMessageID = messageID;
    }

    public void setBodyData(byte[] bodyData) {
        mBodyData = bodyData;
    }

    public void setNeedSign(boolean needSign) {
        mNeedSign = needSign;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        mNeedEncrypt = needEncrypt;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public boolean isNeedResponse() {
        return mNeedResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        mNeedResponse = needResponse;
    }
}
