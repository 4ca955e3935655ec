/*
 * Sends commands to networked devices and feeds their replies back into the shared device-state
 * pool. A Lua engine turns a caller's parameter map into command bytes: a status query, or a
 * control command merged with the cached state. The bytes go either as a transparent request over
 * the device's pooled LAN channel or as an encrypted HTTP POST to a cloud endpoint, and replies
 * update the pool keyed by serial number. Lua encoding and decoding run on one static
 * single-thread executor, so those tasks queue one behind another. Control needs a cached state,
 * so controlDevice runs a query first when the pool has none.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.internal.DevicePoolManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton reached through getInstance; its state is the shared pool, the SDK
 * settings and the static executor and HTTP wrapper below, and it keeps no per-call data of its
 * own.
 */
public class MideaDeviceController {

    /**
     * Built when the class is loaded, so the transparent host is read from the SDK at that moment;
     * every WAN send in sendByWan posts through this one wrapper.
     */
    public static final MideaHttpRequestWrapper httpWrapper =
            HttpReqWrapperFactory.getInstance().getReqWrapper(
                    HttpReqWrapperFactory.ServerType.Type_MAS,
                    MideaSDK.getInstance().getIotTransparentHost());
    /**
     * SDK singleton consulted on each send for the only-WAN switch and for the data key and IV
     * used to encrypt and decrypt WAN payloads.
     */
    public MideaSDK sdk = MideaSDK.getInstance();
    /**
     * A single worker thread, so Lua encode and decode tasks run strictly in submission order and
     * never in parallel with each other; anything blocking in one task delays every later one.
     */
    public static ExecutorService workExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Created after workExecutor is assigned, so the instance fields below can safely read other
     * singletons during construction.
     */
    public static final MideaDeviceController instance = new MideaDeviceController();
    /**
     * Lua engine that maps parameter maps to hex command strings and status bytes back to maps;
     * every result map it returns is read through its "code" key, with 0 meaning success.
     */
    public LuaEngine luaEngine = LuaEngine.getInstance();

    /**
     * Has no body, so calling it has no effect on this controller; the Context argument is
     * ignored.
     */
    public synchronized void init(Context context) {
    }


    public static MideaDeviceController getInstance() {
        return instance;
    }

    public static ExecutorService getExecutor() {
        return workExecutor;
    }

    /**
     * @param parameters 待发送的控制命令封装类
     * @param callback   执行结果回调
     */
    public void controlDevice(
            final MideaDevice device,
            final int mode,
            final Map parameters,
            final MideaDataCallback<MideaDeviceState> callback) {
        // Control commands are built from the cached state plus the new parameters, so the pool is
        // checked first and a missing state triggers a query before any control is sent.
        MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
        if (null == deviceState) {
            SdkLogger.debug("The current device status is null before control. try query status");
            // cacheStateFirst true makes fetchDeviceState run a network query task, whose success
            // path stores the reply in the pool; null extra parameters mean the query is built
            // from the device alone.
            fetchDeviceState(device, mode, true, null, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState data) {
                    SdkLogger.debug("The current device status is null before control. try query status success");
                    // Runs only after the query has stored a state, so the control task normally
                    // finds it in the pool; it is queued behind any tasks already waiting on the
                    // single worker.
                    Runnable task = new DeviceControlTask(device, mode, false, parameters, callback);
                    getExecutor().execute(task);
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    SdkLogger.debug("The current device status is null before control. try query status failed");
                    // The caller's callback gets the query's error as is, and no control command
                    // is sent.
                    callback.onError(error);
                }
            });
        } else {
            SdkLogger.debug("The current device status is not null before control.");
            // Same task as in the query-success branch; useProvidedState false selects the
            // control-command path that merges params with the cached state.
            Runnable task = new DeviceControlTask(device, mode, false, parameters, callback);
            workExecutor.execute(task);
        }
    }

    /***
     * @param mode 为1时强制走wan
     */
    public void fetchDeviceState(final MideaDevice device,
                                 final int mode,
                                 boolean cacheStateFirst,
                                 final Map additionalParams,
                                 final MideaDataCallback<MideaDeviceState> callback) {
        // With true, a DeviceControlTask sends a status query built from additionalParams, over
        // WAN when mode is 1, and reports the state the pool holds after the reply.
        if (cacheStateFirst) {
            Runnable task = new DeviceControlTask(device, mode, true, additionalParams, callback);
            workExecutor.execute(task);
        } else {
            // With false, nothing is sent: the cached state is read on the worker thread and
            // handed back, and it can be null when the pool has nothing for this serial number.
            workExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                    callback.onComplete(deviceState);
                }
            });
        }
    }

    /**
     * @param parameters 待发送命令
     * @param callback   返回值一般情况下为byte[]。当发生任何错误时为MideaErrorMessage
     */
    public void queryDevice(final MideaDevice device,
                                  final Map parameters,
                                  final MideaDataCallback<byte[]> callback) {
        // Only encodes a status query and returns its bytes; nothing is sent and the pool is not
        // touched, so the caller sends the result, for example through sendData.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Query encoding needs no cached state, unlike encodeControlCommand; the device's
                // enterprise code, type, subtype and serial number pick the Lua script.
                Map queryContent =
                        luaEngine.getQueryStatusProtocol(
                                device.getDeviceEnterpriseCode(),
                                device.getDeviceType(),
                                device.getDeviceSubtype(),
                                device.getDeviceSN(),
                                parameters);
                // The Lua result must carry code 0 and a hex string under "data"; any other code
                // goes to the encode-failed branch below.
                if ((int) queryContent.get("code") == 0) {
                    String queryData = (String) queryContent.get("data");
                    byte[] statusQueryByte = Util.hexStringToBytes(queryData);
                    // A hex string that yields no bytes, or null, is treated the same as a Lua
                    // failure, so callers never get an empty command array.
                    if (null != statusQueryByte && statusQueryByte.length != 0) {
                        callback.onComplete(statusQueryByte);
                    } else {
                        int errorCode =
                                ErrorCode.getErrCode(
                                        ErrorCode.BusinessCode.TRANSPORT,
                                        ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                                );
                        MideaErrorMessage error = new MideaErrorMessage(errorCode, "change mapToDeviceQueryByte from lua failed", null);
                        SdkLogger.error("change mapToDeviceQueryByte from lua failed " + error.toString());
                        callback.onError(error);
                    }
                } else {
                    // Same error code as the empty-bytes case; only the log order differs, since
                    // here the callback runs before the log line.
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                            );
                    MideaErrorMessage error = new MideaErrorMessage(errorCode, "change mapToDeviceQueryByte from lua failed", null);
                    callback.onError(error);
                    SdkLogger.error("change mapToDeviceQueryByte from lua failed " + error.toString());
                }
            }
        });
    }

    /**
     * @param parameters 待发送的控制命令封装类
     * @param callback   执行结果回调
     */
    public void encodeControlCommand(final MideaDevice device,
                                         final Map parameters,
                                         final MideaDataCallback<byte[]> callback) {
        // Encodes a control command on the worker thread and returns the bytes without sending
        // them, mirroring DeviceControlTask's control branch minus the transport.
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Control encoding merges the new parameters into the current state, so without a
                // cached state there is nothing to merge into and the call fails with the no-cache
                // code.
                MideaDeviceState state =
                        DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                if (null == state) {
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    ErrorCode.TransportErrorCode.CODE_NO_CACHE_STATE);
                    MideaErrorMessage error =
                            new MideaErrorMessage(errorCode, "MideaDevice running status is null", null);
                    SdkLogger.error("Get device control protocol failed: " + error.toString());
                    callback.onError(error);
                    return;
                }
                // The cached state map and the caller's parameters are passed together; the Lua
                // script decides the final field values of the command.
                Map controlContent =
                        luaEngine.getControlProtocol(
                                device.getDeviceEnterpriseCode(),
                                device.getDeviceType(),
                                device.getDeviceSubtype(),
                                device.getDeviceSN(),
                                state.getStateMap(),
                                parameters);
                // Success needs code 0 and a non-empty decoded "data" string; both failure
                // branches use the encode-failed code and differ only in message text.
                if ((int) controlContent.get("code") == 0) {
                    String controlData = (String) controlContent.get("data");
                    byte[] controlDataByte = Util.hexStringToBytes(controlData);
                    if (null != controlDataByte && controlDataByte.length != 0) {
                        callback.onComplete(controlDataByte);
                    } else {
                        int errorCode =
                                ErrorCode.getErrCode(
                                        ErrorCode.BusinessCode.TRANSPORT,
                                        ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                                );
                        MideaErrorMessage error = new MideaErrorMessage(errorCode, "change mapToDeviceControlByte from lua failed", null);
                        SdkLogger.error("change mapToDeviceControlByte from lua failed " + error.toString());
                        callback.onError(error);
                    }
                } else {
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                            );
                    MideaErrorMessage error = new MideaErrorMessage(errorCode, "change map from lua failed", null);
                    callback.onError(error);
                    SdkLogger.error("change mapToDeviceControlByte from lua failed " + error.toString());
                }
            }
        });
    }


    /**
     * @param mDeviceEntity 目标设备
     * @param commandByte   待发送命令
     * @param callback      返回值一般情况下为byte[]。当发生任何错误时为MideaErrorMessage
     */
    public void sendData(final MideaDevice mDeviceEntity, byte[] commandByte, final MideaDataCallback<byte[]> callback) {
        // Channel lookup is by serial number, while the WAN fallback addresses the device by its
        // ID, so both must be set on the device.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(mDeviceEntity.getDeviceSN());
        // WAN is used when the SDK is in only-WAN mode, when no LAN channel is pooled for this
        // serial number, or when the channel is not connected; otherwise LAN is tried and there is
        // no WAN retry on a LAN failure.
        if (sdk.isOnlyWan()
                || null == channel
                || !channel.isConnected()) {
            // Connect type 0 marks these sends as raw data sends in the analytics events, as
            // opposed to 1 or 2 from DeviceControlTask.
            sendByWan(0, mDeviceEntity.getDeviceID(), commandByte, new MideaDataCallback<WifiDatagram>() {
                @Override
                public void onComplete(WifiDatagram data) {
                    // The WAN reply is a datagram, so only its body is passed up; the caller gets
                    // the same raw payload shape as the LAN path returns.
                    byte[] resultByte = data.getBody();
                    callback.onComplete(resultByte);
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    callback.onError(error);
                }
            });
        } else {
            // The reply bytes go straight to the caller; unlike DeviceControlTask, nothing here
            // updates the device-state pool.
            sendByLan(0, mDeviceEntity.getDeviceSN(), commandByte, callback);
        }
    }

    /**
     * @param deviceEntity 目标设备
     * @param commandByte  待发送命令
     * @param callback     返回值一般情况下为byte[]。当发生任何错误时为MideaErrorMessage
     */
    public void sendByDeviceId(final MideaDevice deviceEntity,
                               byte[] commandByte,
                               final MideaDataCallback<byte[]> callback) {
        // Same routing as sendData, except the channel is looked up by device ID, so a device
        // known to the pool only by ID can still use LAN.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceEntity.getDeviceID());
        // WAN is chosen for only-WAN mode, a missing channel or a disconnected channel; otherwise
        // sendByLanId is used.
        if (sdk.isOnlyWan()
                || null == channel
                || !channel.isConnected()) {
            sendByWan(0, deviceEntity.getDeviceID(), commandByte, new MideaDataCallback<WifiDatagram>() {
                @Override
                public void onComplete(WifiDatagram data) {
                    byte[] resultByte = data.getBody();
                    callback.onComplete(resultByte);
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    callback.onError(error);
                }
            });
        } else {
            // The device ID is passed, so the LAN request finds the same channel this method just
            // checked.
            sendByLanId(0, deviceEntity.getDeviceID(), commandByte, callback);
        }
    }


    //================【查询设备固件信息】====================
    public void queryDeviceInfo(final MideaDevice device, final MideaDataCallback<String> callback) {
        // Reads the firmware version over LAN only; there is no WAN path, and the request is built
        // and sent on the caller's thread rather than on workExecutor.
        String sn = device.getDeviceSN();
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(sn);
        //调用sdk前先关掉局域网设备搜索
        DeviceBroadcastManager.getInstance().stopScanDevice();

        //Preparing Request
        BytePayload request = new BytePayload();
        // The request body is whatever an empty BytePayload serializes to; the two short values
        // set the request type and must match what the device answers to.
        TransportRequest getInfoRequest = new TransportRequest(
                device.getDeviceID(),
                (short) 135,
                (short) -32633,
                request.toBytes() //请求数据
        );
        //高优先级
        getInfoRequest.setHighPriority(true);
        // The channel may be null here, since this method does no null or connected check before
        // handing it to the request.
        getInfoRequest.setCodec(channel);

        //Set Response Parser
        getInfoRequest.setResponseParser(new ResponseClass(FirmwareVersion.class));
        //Set Callback
        getInfoRequest.execute(null, new Command() {
            @Override
            public void execute(TransportRequest sentRequest, RequestResult result) {
                // Result code 0 means the reply was parsed into a FirmwareVersion by the parser
                // set above, so the cast matches it.
                if (result.getCode() == 0) {
                    FirmwareVersion data = (FirmwareVersion) result.getData();
                    // The caller receives the version in its BCD string form, not the raw bytes.
                    callback.onComplete(data.toBcdString());
                } else {
                    // Transport failures are first mapped to an error message, then their code is
                    // re-wrapped as a transport code from the SDK source, the same pattern used in
                    // the LAN senders.
                    MideaErrorMessage error = SendErrorMapper.toErrorMessage(result);
                    error.setErrorCode(
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    error.getErrorCode()
                            )
                    );
                    callback.onError(error);
                }
            }
        });
    }


    /**
     * 发送设备控制指令,只限于LAN环境下
     */
    public void sendDeviceSetting(MideaDevice device,
                                  final int valueA,
                                  final int valueB,
                                  final MideaDataCallback<byte[]> callback) {
        // LAN-only setting command with two integer values; like queryDeviceInfo it runs on the
        // caller's thread and has no WAN fallback.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(device.getDeviceSN());
        //调用sdk前先关掉局域网设备搜索
        DeviceBroadcastManager.getInstance().stopScanDevice();

        //Preparing Request
        CommandPacket request = new CommandPacket();
        // valueB is set before valueA; toBytes then serializes both into the request body.
        request.setValueB(valueB);
        request.setValueA(valueA);
        // The request type values are 136 and -32632, each one above queryDeviceInfo's, and they
        // select the setting message on the device.
        TransportRequest getInfoRequest = new TransportRequest(
                device.getDeviceID(),
                (short) 136,
                (short) -32632,
                request.toBytes() //控制数据
        );
        getInfoRequest.setHighPriority(true);
        //不加密
        // Without a LAN channel the request fails as a closed socket, as in queryDeviceInfo.
        if (null != channel) {
            // The flag is set on the channel object held by the pool, not on this request, so
            // nothing in this method restores encryption for later sends on the same channel.
            channel.setEncrypted(false);
        }
        // The codec is the same pooled channel even when it is null, in which case the null check
        // above has skipped the encryption change.
        getInfoRequest.setCodec(channel);

        //Set Response Parser
        getInfoRequest.setResponseParser(new ResponseClass(TransparentResponse.class));
        //Set Callback
        getInfoRequest.execute(null, new Command() {
            @Override
            public void execute(TransportRequest sentRequest, RequestResult result) {
                // On success the payload of the transparent response is returned unchanged; no
                // device state is updated.
                if (result.getCode() == 0) {
                    TransparentResponse data = (TransparentResponse) result.getData();
                    callback.onComplete(data.getPayload());
                } else {
                    // Error mapping matches queryDeviceInfo: the mapped code is re-wrapped under
                    // the transport business code and the SDK source.
                    MideaErrorMessage error = SendErrorMapper.toErrorMessage(result);
                    error.setErrorCode(
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    error.getErrorCode()
                            )
                    );
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Decodes raw status bytes with the Lua engine on the worker thread and, when they decode,
     * stores those same bytes in the pool for the device's serial number.
     */
    public void decodeDeviceState(final MideaDevice device,
                                  final byte[] statusData,
                                  final MideaDataCallback<Map<String, Object>> callback) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses LuaEngine.getInstance() directly rather than the luaEngine field; both
                // refer to the engine singleton.
                Map statusMap =
                        LuaEngine.getInstance().parseStatusProtocol(
                                device.getDeviceEnterpriseCode(),
                                device.getDeviceType(),
                                device.getDeviceSubtype(),
                                device.getDeviceSN(),
                                statusData);
                // A null map or a non-zero code is reported as an encode failure, the same code
                // used for failed command encoding.
                if (null != statusMap && (int) statusMap.get("code") == 0) {
                    // Code 0 is not enough: the map must also hold a non-null "device_status"
                    // entry before anything is stored.
                    if (statusMap.get("device_status") != null) {
                        // The pool is updated with the raw bytes, not the decoded map, and without
                        // a receive timestamp; the boolean result of the update is not checked
                        // here.
                        DevicePoolManager.getInstance().updateDeviceState(
                                device.getDeviceSN(),
                                statusData);

                        // The caller receives the whole Lua map, including "code" and
                        // "device_status", not only the status part.
                        callback.onComplete(statusMap);
                    } else {
                        // A successful Lua call without "device_status" is reported as a
                        // result-decode failure, not an encode failure.
                        callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(
                                ErrorCode.BusinessCode.TRANSPORT,
                                ErrorCode.SrcCode.SRC_SDK,
                                ErrorCode.TransportErrorCode.CODE_STATE_RESULT_DECODE_FAILED),
                                "device_status from lua is null", null));
                    }
                } else {
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                            );
                    MideaErrorMessage error = new MideaErrorMessage(errorCode, "change deviceStateByteToMap from lua failed", null);
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Sends one command through the cloud as an encrypted transparent datagram and returns the
     * device's reply datagram; it reports a request analytics event before posting and exactly one
     * result event on every path after a post.
     */
    public final void sendByWan(int appConnectType, String deviceId, byte[] commandByte, final MideaDataCallback<WifiDatagram> callback) {
        // The datagram wraps the command bytes with type 32, a fresh message ID and the target
        // device ID; the two false flags are passed as given.
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(commandByte,
                (short) 32,
                WifiDatagram.createMessageID(),
                deviceId,
                false,
                false);
        // A null datagram means the command could not be framed; the caller gets a
        // protocol-illegal error and nothing is posted or reported.
        if (null == wifiDatagram) {
            int errorCode = ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, ErrorCode.TransportErrorCode.CODE_PROTOCOL_ILLEGAL);
            MideaErrorMessage error = new MideaErrorMessage(errorCode, "Data illegal", null);
            SdkLogger.error("Send data by wan failed,device response protocol illegal: " + commandByte);
            callback.onError(error);
        } else {
            // Each call makes its own request object, while the base body and the transport
            // settings come from the shared wrapper.
            final MideaHttpJsonRequest jsonReq = httpWrapper.getJsonRequest(ServerUrls.URL_APPLIANCE_TRANSPARENT_SEND);
            MideaHttpJsonBody body = httpWrapper.getBaseBody();
            body.addValue("applianceCode", deviceId);
            // The datagram bytes become a decimal string first, and that string is what is
            // encrypted; the reply is decoded in the reverse order below.
            String encodeData = Util.bytesToDecString(wifiDatagram.toBytes());
            // The SDK's data key and IV must be the same ones used to decrypt the reply, or the
            // reply bytes will not parse as a datagram.
            body.addValue("order", SecurityUtils.encodeAES128(encodeData,
                    sdk.getDataKey(),
                    sdk.getDataIV()));
            // The flag asks for a timestamp in the reply; the reply's "timestamp" value is read in
            // the success path.
            body.addValue("timestamp", "true");
            // Only the connect timeout is set here, to 10 seconds.
            jsonReq.setConnectTimeout(10, TimeUnit.SECONDS);
            jsonReq.setBodyJson(body);
            jsonReq.getBodyJson().toString();
            // The request ID comes from the base body when it has one, else an empty string, and
            // ties the request and result analytics events together.
            final String reqId = body.getValue("reqId", "");
            //analytics
            AnalyticsReporter.reportDeviceAction(
                    appConnectType,
                    "request",
                    reqId,
                    deviceId,
                    "WAN",
                    0,
                    "");
            // Every branch of both callbacks ends in exactly one call to the caller's callback,
            // after a result analytics event.
            jsonReq.submitPost(null, new MideaDataCallback<MideaResponseBody>() {
                @Override
                public void onComplete(MideaResponseBody data) {
                    // Only the server's success code leads to decryption; any other code becomes
                    // an error carrying the server's code and message.
                    if (data.getCode() == MideaResponseBody.SUCCESS) {
                        String encryptReplyValue = data.getValue("reply", null);
                        String timestampValue = data.getValue("timestamp", null);
                        // Reverses the request encoding: decrypt with the same key and IV, then
                        // turn the decimal string back into bytes.
                        String rawReply = SecurityUtils.decodeAES128(encryptReplyValue,
                                sdk.getDataKey(),
                                sdk.getDataIV());
                        byte[] replyByte = Util.decStringToBytes(rawReply);
                        SdkLogger.info("Send data by wan success: " + Util.bytesToHexString(replyByte));
                        // The reply must parse as a datagram; a null result is reported as
                        // result-illegal and the caller gets no partial data.
                        WifiDatagram datagram = WifiDatagram.parseDataBytes(replyByte);
                        if (null == datagram) {
                            int errorCode =
                                    ErrorCode.getErrCode(
                                            ErrorCode.BusinessCode.TRANSPORT,
                                            ErrorCode.SrcCode.SRC_SDK,
                                            ErrorCode.TransportErrorCode.CODE_RESULT_ILLEGAL);
                            MideaErrorMessage error =
                                    new MideaErrorMessage(errorCode, "MideaDevice protocol illegal!", null);
                            SdkLogger.error("Send data by wan failed,device response protocol illegal: " + data.toString());
                            //analytics
                            AnalyticsReporter.reportDeviceAction(
                                    appConnectType,
                                    "result",
                                    reqId,
                                    deviceId,
                                    "WAN",
                                    error.getErrorCode(),
                                    error.toString());
                            callback.onError(error);
                            return;
                        } else if (!TextUtils.isEmpty(timestampValue)) {
                            try {
                                long timestamp = Long.parseLong(timestampValue);
                                datagram.setSocketReceiveTimestamp(timestamp);
                            } catch (Exception ignore) {
                            }
                        } else {
                            // With no timestamp in the reply, Long.MAX_VALUE is stored, so the
                            // reply carries the highest possible receive time.
                            datagram.setSocketReceiveTimestamp(Long.MAX_VALUE);
                        }
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                appConnectType,
                                "result",
                                reqId,
                                deviceId,
                                "WAN",
                                0,
                                "");
                        // Success is reported only after the result analytics event with code 0
                        // and an empty message.
                        callback.onComplete(datagram);
                    } else {
                        // The server's own code is wrapped as a transport code from the SDK
                        // source, so callers see it in the same code space as local failures.
                        int errorCode =
                                ErrorCode.getErrCode(
                                        ErrorCode.BusinessCode.TRANSPORT,
                                        ErrorCode.SrcCode.SRC_SDK,
                                        data.getCode()
                                );
                        MideaErrorMessage error = new MideaErrorMessage(errorCode, data.getMessage());
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                appConnectType,
                                "result",
                                reqId,
                                deviceId,
                                "WAN",
                                error.getErrorCode(),
                                error.toString());
                        callback.onError(error);
                    }
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    // A failed HTTP call gets its code re-wrapped and is rebuilt as a new error
                    // with the original message before it reaches the caller.
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    error.getErrorCode()
                            );
                    MideaErrorMessage mError =
                            new MideaErrorMessage(errorCode, error.getErrorMessage());
                    //analytics
                    AnalyticsReporter.reportDeviceAction(
                            appConnectType,
                            "result",
                            reqId,
                            deviceId,
                            "WAN",
                            mError.getErrorCode(),
                            mError.toString());
                    callback.onError(mError);
                }
            });
        }
    }

    /**
     * Sends one transparent command over the pooled LAN channel found by serial number; the
     * channel is used without a null check, so callers route here only after checking it, as
     * sendData and DeviceControlTask do.
     */
    public final void sendByLan(int connectType, String deviceSN, byte[] commandByte, final MideaDataCallback<byte[]> callback) {
        SdkLogger.info("Send deviceSN " + deviceSN + " data by lan: " + Util.bytesToHexString(commandByte));
        // The device ID put in the request and in analytics comes from the channel, not from the
        // caller.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(deviceSN);
        // Type 32 matches the datagram type used on the WAN path, and -32736 is the paired LAN
        // request value.
        TransportRequest request = new TransportRequest(
                channel.getDeviceID(),
                (short) 32,
                (short) -32736,
                commandByte //操作命令
        );
        // The channel acts as the codec that frames, encrypts as configured, and sends the
        // request.
        request.setCodec(channel);
        request.setResponseParser(new ResponseClass(TransparentResponse.class));
        //analytics
        final String deviceId = channel.getDeviceID();
        AnalyticsReporter.reportDeviceAction(
                connectType,
                "request",
                "",
                deviceId,
                "LAN",
                0,
                "");

        // The callback is registered with execute, and the outcome is delivered through the
        // Command below.
        request.execute(null, new Command() {
            @Override
            public void execute(TransportRequest sentRequest, RequestResult result) {
                if (result.getCode() == 0) {
                    TransparentResponse data = (TransparentResponse) result.getData();
                    // A successful transport can still carry an unauthenticated reply; that is
                    // reported as an error rather than returning its payload.
                    if (data != null && data.isUnauthenticated()) {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.getErrCode(
                                        ErrorCode.BusinessCode.TRANSPORT,
                                        ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_UNAUTHENTICATION),
                                "device unAuthenTication");
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                connectType,
                                "result",
                                "",
                                deviceId,
                                "LAN",
                                error.getErrorCode(),
                                error.toString());
                        callback.onError(error);
                    } else {
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                connectType,
                                "result",
                                "",
                                deviceId,
                                "LAN",
                                0,
                                "");
                        // The raw payload goes to the caller with no state update;
                        // DeviceControlTask applies the update itself.
                        callback.onComplete(data.getPayload());
                    }
                } else {
                    // Transport failures get the same mapping and re-wrapping as in
                    // queryDeviceInfo, plus a result analytics event.
                    MideaErrorMessage error = SendErrorMapper.toErrorMessage(result);
                    error.setErrorCode(
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    error.getErrorCode()
                            )
                    );
                    //analytics
                    AnalyticsReporter.reportDeviceAction(
                            connectType,
                            "result",
                            "",
                            deviceId,
                            "LAN",
                            error.getErrorCode(),
                            error.toString());
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Same send as sendByLan, but the channel is found by device ID and the analytics events use
     * the ID passed in; the channel is again used without a null check.
     */
    public final void sendByLanId(int connectType, String deviceId, byte[] commandByte, final MideaDataCallback<byte[]> callback) {
        SdkLogger.info("Send device " + deviceId + " data by lan: " + Util.bytesToHexString(commandByte));
        // DeviceControlTask checks the channel by serial number but sends through this ID lookup,
        // so both keys must resolve to the same channel for LAN to work there.
        DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceId);
        TransportRequest request = new TransportRequest(
                channel.getDeviceID(),
                (short) 32,
                (short) -32736,
                commandByte //操作命令
        );
        request.setCodec(channel);
        request.setResponseParser(new ResponseClass(TransparentResponse.class));
        //analytics
        AnalyticsReporter.reportDeviceAction(
                connectType,
                "request",
                "",
                deviceId,
                "LAN",
                0,
                "");
        // Result handling is the same as sendByLan: an unauthenticated reply is an error, code 0
        // returns the payload, and other codes are mapped and re-wrapped.
        request.execute(null, new Command() {
            @Override
            public void execute(TransportRequest sentRequest, RequestResult result) {
                if (result.getCode() == 0) {
                    TransparentResponse data = (TransparentResponse) result.getData();
                    // data may be null here; only the unauthenticated check guards against it
                    // before the payload is read below.
                    if (data != null && data.isUnauthenticated()) {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.getErrCode(
                                        ErrorCode.BusinessCode.TRANSPORT,
                                        ErrorCode.SrcCode.SRC_SDK,
                                        ErrorCode.TransportErrorCode.CODE_UNAUTHENTICATION),
                                "device unAuthenTication");
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                connectType,
                                "result",
                                "",
                                deviceId,
                                "LAN",
                                error.getErrorCode(),
                                error.toString());
                        callback.onError(error);
                    } else {
                        //analytics
                        AnalyticsReporter.reportDeviceAction(
                                connectType,
                                "result",
                                "",
                                deviceId,
                                "LAN",
                                0,
                                "");
                        callback.onComplete(data.getPayload());
                    }
                } else {
                    MideaErrorMessage error = SendErrorMapper.toErrorMessage(result);
                    error.setErrorCode(
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    error.getErrorCode()
                            )
                    );
                    //analytics
                    AnalyticsReporter.reportDeviceAction(
                            connectType,
                            "result",
                            "",
                            deviceId,
                            "LAN",
                            error.getErrorCode(),
                            error.toString());
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Inner task run on workExecutor; it builds a query or control command, picks LAN or WAN,
     * sends, stores the reply in the pool and reports the stored state.
     */
    public class DeviceControlTask implements Runnable {
        public MideaDevice device;
        public int mode;
        public Map params;
        public MideaDataCallback<MideaDeviceState> callback;
        /**
         * When true the task sends a status query built from params; when false it sends a control
         * command merged with the cached state. The name is used as it stands.
         */
        public boolean useProvidedState = false;

        /**
         * mode 1 forces WAN, and any other value lets the task choose LAN when a connected channel
         * exists.
         */
        public DeviceControlTask(MideaDevice device,
                          int mode,
                          boolean useProvidedState,
                          Map parameters,
                          MideaDataCallback<MideaDeviceState> callback) {
            this.device = device;
            this.useProvidedState = useProvidedState;
            this.params = parameters;
            this.callback = callback;
            this.mode = mode;
        }

        @Override
        public void run() {
            // Holds the Lua result map, whatever its kind; both branches give it the same
            // "code"/"data" shape.
            Map parameters;
            // The query branch needs no cached state, which is what lets controlDevice use it to
            // seed the pool before a control.
            if (useProvidedState) {
                parameters =
                        luaEngine.getQueryStatusProtocol(
                                device.getDeviceEnterpriseCode(),
                                device.getDeviceType(),
                                device.getDeviceSubtype(),
                                device.getDeviceSN(),
                                params);
            } else {
                // The state is read again here, inside the task, rather than trusted from when the
                // task was queued.
                MideaDeviceState state =
                        DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                // With no cached state there is nothing to merge the control into, so the task
                // fails with the no-cache code and sends nothing.
                if (null == state) {
                    int errorCode =
                            ErrorCode.getErrCode(
                                    ErrorCode.BusinessCode.TRANSPORT,
                                    ErrorCode.SrcCode.SRC_SDK,
                                    ErrorCode.TransportErrorCode.CODE_NO_CACHE_STATE);
                    MideaErrorMessage error =
                            new MideaErrorMessage(errorCode, "MideaDevice running status is null", null);
                    SdkLogger.error("Get device control protocol failed: " + error.toString());
                    callback.onError(error);
                    return;
                }
                // The control command combines the current state map with the requested changes in
                // params.
                parameters =
                        luaEngine.getControlProtocol(
                                device.getDeviceEnterpriseCode(),
                                device.getDeviceType(),
                                device.getDeviceSubtype(),
                                device.getDeviceSN(),
                                state.getStateMap(),
                                params);
            }
            byte[] commandByte = null;
            SdkLogger.debug("The lua command:" + parameters.toString());
            // A non-zero code leaves commandByte null, which falls through to the encode-failed
            // error at the end.
            if ((int) parameters.get("code") == 0) {
                String commandStringFromLua = (String) parameters.get("data");
                commandByte = Util.hexStringToBytes(commandStringFromLua);
            }
            // Commands that decode to no bytes are rejected the same way as a Lua failure.
            if (null != commandByte && commandByte.length != 0) {
                // This channel lookup uses the serial number, while the LAN send below uses the
                // device ID; analytics connect type is 1 for a query task and 2 for a control
                // task.
                DeviceChannel channel = DevicePoolManager.getInstance()
                        .getDeviceChannelBySN(device.getDeviceSN());
                //强制wan模式或者SDK全局为wan模式或者设备离线都走wan
                if (mode == 1
                        || sdk.isOnlyWan()
                        || null == channel
                        || !channel.isConnected()) {
                    //send by wan
                    sendByWan(useProvidedState ? 1 : 2, device.getDeviceID(), commandByte, new MideaDataCallback<WifiDatagram>() {
                        @Override
                        public void onComplete(WifiDatagram data) {
                            // The datagram body holds the device's reply, and its receive
                            // timestamp is the server's value or Long.MAX_VALUE.
                            byte[] resultByte = data.getBody();
                            long timeSocketReceive = data.getSocketReceiveTimestamp();
                            SdkLogger.debug("The receive transparent data time:" + timeSocketReceive);
                            // The state is reported only if the pool accepts the update and then
                            // returns a state; either failure becomes a result-decode error.
                            if (DevicePoolManager.getInstance().updateDeviceState(device.getDeviceSN(), resultByte, timeSocketReceive)) {
                                MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                                if (null != deviceState) {
                                    callback.onComplete(deviceState);
                                    return;
                                }
                            }
                            // Reached when the pool rejects the reply bytes or holds no state
                            // after the update.
                            int errorCode =
                                    ErrorCode.getErrCode(
                                            ErrorCode.BusinessCode.TRANSPORT,
                                            ErrorCode.SrcCode.SRC_SDK,
                                            ErrorCode.TransportErrorCode.CODE_STATE_RESULT_DECODE_FAILED);
                            MideaErrorMessage error =
                                    new MideaErrorMessage(errorCode, "Protocol resole failed!", null);
                            SdkLogger.error("Parse device response protocol failed: " + error.toString());
                            callback.onError(error);
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            callback.onError(error);
                        }
                    });
                } else {
                    //send by lan
                    sendByLanId(useProvidedState ? 1 : 2, device.getDeviceID(), commandByte, new MideaDataCallback<byte[]>() {
                        @Override
                        public void onComplete(byte[] data) {
                            // The LAN reply is stored without a receive timestamp, unlike the WAN
                            // branch above.
                            if (DevicePoolManager.getInstance().updateDeviceState(device.getDeviceSN(), data)) {
                                MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                                if (null != deviceState) {
                                    callback.onComplete(deviceState);
                                    return;
                                }
                            }
                            // Same decode-failed handling as the WAN branch, so callers see one
                            // error code for unusable replies on both paths.
                            int errorCode =
                                    ErrorCode.getErrCode(
                                            ErrorCode.BusinessCode.TRANSPORT,
                                            ErrorCode.SrcCode.SRC_SDK,
                                            ErrorCode.TransportErrorCode.CODE_STATE_RESULT_DECODE_FAILED);
                            MideaErrorMessage error =
                                    new MideaErrorMessage(errorCode, "Protocol resole failed!", null);
                            SdkLogger.error("Parse device response protocol failed: " + error.toString());
                            callback.onError(error);
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            callback.onError(error);
                        }
                    });
                }
            } else {
                // Covers both a non-zero Lua code and an empty decoded command; nothing is sent in
                // either case.
                int errorCode =
                        ErrorCode.getErrCode(
                                ErrorCode.BusinessCode.TRANSPORT,
                                ErrorCode.SrcCode.SRC_SDK,
                                ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED
                        );
                MideaErrorMessage error = new MideaErrorMessage(errorCode, "Encode state from lua failed", null);
                SdkLogger.error("Get device control protocol failed: " + error.toString());
                callback.onError(error);
            }
        }
    }
}
