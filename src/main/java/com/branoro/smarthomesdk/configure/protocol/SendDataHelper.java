/*
 * Delivers a device payload by one of two paths, chosen by whether the device's channel in
 * DevicePoolManager is connected. The local path sends a data-transmit request through
 * TransportHelper and passes the response's data to the callback. The wide-area path builds a full
 * WifiDatagram, converts it to a decimal string, AES-encrypts it with the SDK data key and sends
 * it through B2BServerManager. The reply is decrypted and parsed the reverse way, and its bytes
 * are also fed back to the channel. The Lan and Wan variants return sessions instead of taking a
 * callback.
 */
package com.branoro.smarthomesdk.configure.protocol;

import android.os.Bundle;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.B2BServerManager;
import com.branoro.smarthomesdk.configure.DevicePoolManager;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.Transport.TransportCallback;
import com.branoro.smarthomesdk.configure.Transport.TransportHelper;
import com.branoro.smarthomesdk.configure.Transport.TransportRequest;
import com.branoro.smarthomesdk.configure.Transport.TransportResponse;
import com.branoro.smarthomesdk.configure.Transport.TransportSession;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.cloud.request.DeviceRequest;
import com.branoro.smarthomesdk.configure.cloud.request.RequestContext;
import com.branoro.smarthomesdk.configure.cloud.response.DeviceTransparentResult;
import com.branoro.smarthomesdk.configure.device.Command;
import com.branoro.smarthomesdk.configure.device.DeviceChannel;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;
import com.branoro.smarthomesdk.configure.local.response.DataTransportResult;
import com.branoro.smarthomesdk.configure.local.response.DefaultDataResolver;
import com.branoro.smarthomesdk.configure.network.http.HttpSession;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.Util;

import app.smart.core.util.log.Logger2;

public class SendDataHelper {
    public static final String TAG = "SendDataHelper";
    /**
     * Returns -1 only when no channel exists for deviceID. Otherwise the new message id is
     * returned at once, and the optional callback fires later from the transport.
     */
    public static int sendDevData(final String deviceID, byte[] bodyData, final MSmartDataCallback<byte[]> callback) {

       final DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceID);
        if (deviceChannel == null) {
            Logger2.tag(TAG).e("Error,sendDevData,deviceChannel == null");
            return -1;
        }
        // The id is created before the branch, so both paths tag the request and any error Bundle
        // with the same value the caller receives.
        final int messageId= WifiDatagram.createMessageID();
        if (deviceChannel.isConnected()) {
            TransportRequest transportRequest = new TransportRequest(deviceID, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT,
                    Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE, messageId, bodyData);
            TransportHelper transportHelper = new TransportHelper();
            transportHelper.transportData(deviceChannel, transportRequest,
                    new DefaultDataResolver(DataTransportResult.class), new TransportCallback<DataTransportResult>() {
                        @Override
                        public void onResponseSuccess(TransportResponse<DataTransportResult> r) {

                            // The callback fires only when the reply datagram is present and its
                            // msgID matches this request; any other reply produces no callback at
                            // all.
                            if (callback != null && r.getWifiDatagram() != null&& messageId == r.getWifiDatagram().getMsgID()) {
                                callback.onComplete(r.getResult().getData());
                            }
                        }

                        @Override
                        public void onResponseFailure(int errorCode, String errorMessage, Bundle extraData) {
                            if (callback != null) {
                                // The error extras always get a "messageId" entry, so the caller
                                // can match the failure to the id returned earlier. A Bundle is
                                // created when none was supplied.
                                if (extraData != null) {
                                    extraData.putInt("messageId", messageId);
                                } else {
                                    extraData = new Bundle();
                                    extraData.putInt("messageId", messageId);
                                }
                                callback.onError(new MSmartErrorMessage(errorCode, errorMessage, extraData));
                            }
                        }
                    });

        } else { // 发送广域网
            // The datagram is built without the two boolean options, and its bytes become a
            // decimal string before being encrypted with the data key.
            String sendMsg = Util.bytesToDecString(WifiDatagram.buildDatagram(bodyData, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT,
                    messageId, deviceID, false, false).toBytes());
            sendMsg= SecurityUtils.encodeAES128(sendMsg, SDKContext.getInstance().getDataKey());
            B2BServerManager.deviceTransport(sendMsg, deviceID, new MSmartDataCallback<String >() {
                @Override
                public void onComplete(String dataBytesString) {

                    byte[] dataBytes =Util.decStringToBytes(SecurityUtils.decodeAES128(dataBytesString,SDKContext.getInstance().getDataKey()));
                    Logger2.tag(TAG).d("Replay by wan request:"+Util.bytesToSpaceHexString(dataBytes));
                    // If parsing fails, the callback still fires, but with a null body.
                    WifiDatagram datagramData = WifiDatagram.parseDataBytes(dataBytes);
                    byte[] body =null;
                    if (datagramData!=null){
                        body=datagramData.getBody();
                    }
                    if (callback != null) {
                        callback.onComplete(body);
                    }
                    // The raw reply is also handed to the channel after the callback, so anything
                    // listening on the channel sees wide-area replies as well.
                    deviceChannel.notifyDataReceive(dataBytes);
                }

                @Override
                public void onError(MSmartErrorMessage errorMsg) {
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        // An existing extras object is reused as a Bundle; otherwise a new one is
                        // created. Either way "messageId" is added before forwarding.
                        if (errorMsg.getExtras()!=null){
                            bundle = (Bundle)errorMsg.getExtras();
                        }
                        bundle.putInt("messageId",messageId);
                        errorMsg.setExtras(bundle);
                        callback.onError(errorMsg);
                    }
                }
            });
        }
        return messageId;
    }

    /**
     * Returns null when the channel is missing or not connected. The request gets a fresh message
     * id that is not returned, and no callback is attached, so results come only through the
     * session.
     */
    public static TransportSession<DataTransportResult> sendDevDataByLan(final String deviceID, byte[] bodyData) {

        DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceID);
        TransportSession<DataTransportResult> ts = null;
        if (deviceChannel != null && deviceChannel.isConnected()) {
            TransportHelper transportHelper = new TransportHelper();
            TransportRequest transportRequest = new TransportRequest(deviceID, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT,
                    Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE, WifiDatagram.createMessageID(), bodyData);

            ts = transportHelper.transportData(deviceChannel, transportRequest, new DefaultDataResolver(DataTransportResult.class), null);

        }
        return ts;
    }

    /**
     * Returns null when buildDatagram gives null; otherwise the encrypted datagram is submitted as
     * a transparent device request with no callback.
     */
    public static HttpSession<DeviceTransparentResult> sendDevDataByWan(String deviceID, byte[] bodyData) {

        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(bodyData, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT,
                WifiDatagram.createMessageID(), deviceID, false, false);
        if (wifiDatagram != null) {
            String aesMsg =  SecurityUtils.encodeAES128(Util.bytesToDecString(wifiDatagram.toBytes()), SDKContext.getInstance().getDataKey());
            RequestContext<DeviceTransparentResult> reqCtx = new DeviceRequest().getDevTransparentReqContext(aesMsg, deviceID);
            return reqCtx.submitRequest(null);

        }

        return null;
    }
}
