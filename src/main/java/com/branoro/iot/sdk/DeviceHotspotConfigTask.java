/*
 * Provisions a device through its own Wi-Fi access point by running a linked chain of ApConfigStep
 * objects, one at a time, on a private HandlerThread. startConfig builds the chain and queues the
 * first step. Each step does its work, often asynchronously over a DeviceChannel or a scan, and on
 * success queues its nextStep. A failure either ends the task, or parks it in STATE_WAITING with a
 * ConnectionCheck that resumeConfig runs later. ApConfigHandler handles the first three steps
 * itself and hands the rest to an ExtendedApConfigHandler or a NormalApConfigHandler, chosen from
 * the UDP version the device reports. Progress, errors and completion are posted to mainHandler
 * for the caller's callback, and release stops the thread and closes the channel and the search
 * task.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.ap.DeviceApConfigParams;
import com.branoro.iot.sdk.config.ap.WifiApSDKUtils;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import android.support.annotation.Nullable;

/**
 * Device AP (hotspot) config task.
 */
public class DeviceHotspotConfigTask extends BaseConfigTask {

    /**
     * AP config parameters
     */
    public DeviceApConfigParams apConfigParams;

    /**
     * Scan result of the device found in its AP
     */
    public DeviceScanResult scanResult;

    /**
     * Device being configured
     */
    public MideaDevice mideaDevice;

    /**
     * Work handler,execute task asynchronously
     */
    public Handler workHandler;

    /**
     * Application context
     */
    public Context context;

    /**
     * Current config step
     */
    public volatile ApConfigStep currentStep;

    /**
     * Connection between Apk and Device,for asynchronous execute command
     */
    public DeviceChannel deviceChannel;

    /**
     * Search task,for search device in same network.
     */
    public DeviceSearchTask searchTask;

    /**
     * Each task owns a dedicated ConfigThread looper, and every step runs on it through
     * ApConfigHandler, so blocking calls such as connectAndWait and WifiEnableTask.call stall only
     * this thread. Because release quits this looper, an instance cannot run a second
     * configuration; startConfig also refuses any state other than STATE_IDLE.
     */
    public DeviceHotspotConfigTask() {
        HandlerThread handlerThread = new HandlerThread("ConfigThread");
        handlerThread.start();
        // The root ApConfigHandler receives all messages: what 1 carries the ApConfigStep to start
        // and what 2 asks the current step to resume. Steps it does not handle itself are
        // forwarded to the delegate it installs during FIND_DEVICE_IN_AP.
        workHandler = new Handler(handlerThread.getLooper(), new ApConfigHandler());
        state = TaskState.STATE_IDLE;
    }

    /**
     * Send current config step to the calling module.
     *
     * @param configStep MideaDevice ap configuration step
     */
    public final synchronized void notifyStep(final DeviceConfigStep configStep) {
        // The callback is read at call time and the update is posted to mainHandler, so the caller
        // receives progress on that handler's thread even though steps run on the work thread.
        // With no callback registered the update is dropped silently.
        SdkLogger.info("DeviceHotspotConfigTask", "Device ap config step update: " + configStep.getStepName());
        final MideaProgressCallback callback = getProgressCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgressUpdate(configStep);
                }
            }
        });
    }

    /**
     * Valid only after reportError with waitForResume true has left the task in STATE_WAITING.
     * Message 2 makes the work thread call currentStep.executeStep. That runs the step's
     * recoveryCheck, or moves straight to the next step when the failing step set none.
     */
    @Override
    public synchronized void resumeConfig() {
        if (TaskState.STATE_WAITING != state) {
            throw new IllegalStateException("MideaDevice ap config is not waiting,can not resume it!");
        }
        SdkLogger.info("DeviceHotspotConfigTask", "Resume ap configuration!");
        state = TaskState.STATE_RUNNING;
        workHandler.sendEmptyMessage(2);
    }

    /**
     * The state becomes STATE_STOPPED before release, so transport and scan callbacks still in
     * flight see state.isRunning() as false and return without touching the step chain. There is
     * no state precondition, so stop can be requested at any point.
     */
    @Override
    public synchronized void stopConfig() {
        SdkLogger.info("DeviceHotspotConfigTask", "Stop ap configuration!");
        state = TaskState.STATE_STOPPED;
        release();
    }

    /**
     * Reached from ApConfigStep.onStepSuccess when a step has no nextStep, which in the chain
     * built by startConfig is FIND_DEVICE_IN_ROUTER. The device handed to onComplete is read when
     * the posted runnable runs. By then release, which runs right after the post on the calling
     * thread, has usually already taken effect.
     */
    public final synchronized void completeConfig() {
        SdkLogger.info("DeviceHotspotConfigTask", "Device ap config step complete ");
        state = TaskState.STATE_COMPLETE;
        final MideaProgressCallback callback = getProgressCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(mideaDevice);
                }
            }
        });
        release();
    }

    /**
     * Returns the live apConfigParams reference held by the task, so fields changed through it
     * while the task waits, such as routerPassword, are read by the steps that run after resume.
     */
    @Override
    public DeviceConfigParams getConfigParams() {
        return apConfigParams;
    }

    @Override
    public void release() {
        // Queued step and resume messages are dropped before the looper quits. After quit,
        // anything still queued is discarded and later posts to workHandler are not delivered, so
        // callbacks arriving after release cannot move the chain.
        if (workHandler != null) {
            workHandler.removeMessages(1);
            workHandler.removeMessages(2);
            workHandler.getLooper().quit();
        }
        // Either object may still be null when the task ends before CONNECT_DEVICE or
        // FIND_DEVICE_IN_ROUTER has run, hence the checks.
        if (deviceChannel != null) {
            deviceChannel.close();
        }

        if (searchTask != null) {
            searchTask.close();
        }
        super.release();
    }

    @Override
    public void setConfigParams(DeviceConfigParams configParams) {
        // Any params type other than DeviceApConfigParams is ignored and apConfigParams keeps its
        // previous value.
        if (configParams instanceof DeviceApConfigParams) {
            apConfigParams = (DeviceApConfigParams) configParams;
        }
    }

    @Override
    public synchronized void startConfig(DeviceConfigParams configParams, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // One start per instance: only STATE_IDLE is accepted, so a second call after stop, error
        // or completion throws.
        if (TaskState.STATE_IDLE != state) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }
        SdkLogger.info("DeviceHotspotConfigTask", "Start ap configuration: " + configParams.toString());
        // Only the application context is kept, so the task holds no shorter-lived context beyond
        // this call.
        context = configParams.getContext().getApplicationContext();
        setConfigParams(configParams);
        // When the caller gave no router BSSID, the local MAC address derived from the IP is used.
        // That BSSID and the router password feed the random code computed here; the extended path
        // computes it again just before writing the Wi-Fi configuration.
        if (TextUtils.isEmpty(apConfigParams.routerBSSID)) {
            apConfigParams.routerBSSID = Util.getLocalMacAddressFromIp();
        }
        apConfigParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(apConfigParams.routerBSSID, apConfigParams.routerPassword));
        // The device is created before the steps below because each ApConfigStep constructor
        // copies the current mideaDevice reference into itself.
        mideaDevice = new MideaDevice();
        mideaDevice.setDeviceSSID(apConfigParams.deviceSSID);
        setCallback(callback);
        // Clears the scan result and channel fields before the first step runs.
        scanResult = null;
        deviceChannel = null;
        state = TaskState.STATE_RUNNING;

        // The second argument is the retry budget spent by hasRetryLeft. ENABLE_WIFI,
        // CONNECT_DEVICE_AP, ENABLE_HOTSPOT and FIND_DEVICE_IN_ROUTER get none, FIND_DEVICE_IN_AP
        // gets one, and the five channel steps get two each. Creation order is not execution
        // order; the nextStep links below define it.
        ApConfigStep enableWifiStep = new ApConfigStep(MideaConfigStepName.ENABLE_WIFI, 0);
        ApConfigStep connectDeviceApStep = new ApConfigStep(MideaConfigStepName.CONNECT_DEVICE_AP, 0);
        ApConfigStep findDeviceInApStep = new ApConfigStep(MideaConfigStepName.FIND_DEVICE_IN_AP, 1);
        ApConfigStep connectDeviceStep = new ApConfigStep(MideaConfigStepName.CONNECT_DEVICE, 2);
        ApConfigStep writeDeviceIdStep = new ApConfigStep(MideaConfigStepName.WRITE_DEVICE_ID, 2);
        ApConfigStep queryA0Step = new ApConfigStep(MideaConfigStepName.GET_DEVICE_BASIC_INFO, 2);
        ApConfigStep writeWifiStep = new ApConfigStep(MideaConfigStepName.WRITE_WIFI_CONFIGURATION, 2);
        ApConfigStep apStaStep = new ApConfigStep(MideaConfigStepName.SWITCH_STA, 2);
        ApConfigStep enableApStep = new ApConfigStep(MideaConfigStepName.ENABLE_HOTSPOT, 0);
        ApConfigStep findInRouterStep = new ApConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 0);

        // Execution order: ENABLE_WIFI, CONNECT_DEVICE_AP, FIND_DEVICE_IN_AP, CONNECT_DEVICE,
        // GET_DEVICE_BASIC_INFO, WRITE_DEVICE_ID, WRITE_WIFI_CONFIGURATION, SWITCH_STA,
        // ENABLE_HOTSPOT, FIND_DEVICE_IN_ROUTER. The last step has no nextStep, so its success
        // completes the task.
        enableWifiStep.nextStep = connectDeviceApStep;
        connectDeviceApStep.nextStep = findDeviceInApStep;
        findDeviceInApStep.nextStep = connectDeviceStep;
        connectDeviceStep.nextStep = queryA0Step;
        queryA0Step.nextStep = writeDeviceIdStep;
        writeDeviceIdStep.nextStep = writeWifiStep;
        writeWifiStep.nextStep = apStaStep;
        apStaStep.nextStep = enableApStep;
        enableApStep.nextStep = findInRouterStep;

        currentStep = enableWifiStep;
        // computeNextStep(0) walks the chain numbering the steps 1 to 10 and returns the last
        // number, 10. setTotalSteps then stores 10 in every step, so each progress update reads as
        // step i of 10.
        currentStep.setTotalSteps(currentStep.computeNextStep(0));
        // Starting is asynchronous: the first step runs on the work thread only after this method
        // returns and releases the task monitor.
        Message message = workHandler.obtainMessage(1, currentStep);
        workHandler.sendMessage(message);
    }

    /**
     * Report a failed step to the calling module.
     *
     * @param error         error of the current step
     * @param waitForResume true to wait for resume, false to end the task
     */
    public final synchronized void reportError(final MideaErrorMessage error, boolean waitForResume) {
        // With waitForResume true the task stays intact in STATE_WAITING so resumeConfig can
        // continue; with false it moves to STATE_ERROR and is released. The state changes
        // immediately, while all callback work is posted to mainHandler.
        SdkLogger.info("DeviceHotspotConfigTask", "Device ap config step " + currentStep.getStepName() + " failed: " + error.toString());
        state = waitForResume ? TaskState.STATE_WAITING : TaskState.STATE_ERROR;
        final MideaProgressCallback callback = getProgressCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The report is built on the main thread. The device's map gains the current
                    // Wi-Fi info, and the error code becomes the composite ErrorCode.getErrCode
                    // value for the CONFIG_NET business and SDK source, computed from the raw step
                    // code.
                    Map<String, Object> map = mideaDevice.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    ErrorInfo info = new ErrorInfo();
                    info.setErrorType(ErrorType.SDK);
                    info.setMsg(error.getErrorMessage());
                    info.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                            error.getErrorCode()));
                    // A device with no serial yet, for example after a failure before
                    // FIND_DEVICE_IN_AP, is reported under a fixed serial constant.
                    callback.onLastErrorReport(TextUtils.isEmpty(mideaDevice.getDeviceSN())
                            ? "00000000000000000000000000000001" : mideaDevice.getDeviceSN(),
                            TimeUtil.getCurrentTime(), info, map);
                    // The error object is overwritten with the same composite code that info
                    // received, just before onError, so onError callers never see the raw step
                    // code.
                    error.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET,
                            ErrorCode.SrcCode.SRC_SDK, error.getErrorCode()));
                    callback.onError(error);
                }
            }
        });
        // Release runs on the calling thread right after the post. With false the caller still
        // receives onError, but no further step runs.
        if (!waitForResume) {
            release();
        }
    }

    /**
     * AP config protocol version 3 & 4 config logic.
     */
    public class ExtendedApConfigHandler extends ApConfigHandler {

        /**
         * Delegate installed by findDeviceInAp when the device reports UDP version 2 or 3.
         * Compared with NormalApConfigHandler it advances WRITE_DEVICE_ID and SWITCH_STA at once,
         * and turns GET_DEVICE_BASIC_INFO into an optional error-code query. It writes the Wi-Fi
         * configuration with ApWifiConfigPacket and searches the router non-silently after
         * starting the broadcast scan. Every message is reported as handled.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (currentStep.getStepName()) {
                case CONNECT_DEVICE: {
                    // The broadcast device scan is stopped before the channel opens; it is started
                    // again only for the router search.
                    DeviceBroadcastManager.getInstance().stopScanDevice();
                    connectDevice();
                    break;
                }
                case WRITE_DEVICE_ID: {
                    currentStep.onStepSuccess();
                    break;
                }
                case GET_DEVICE_BASIC_INFO: {
                    // scanResult is the one stored by findDeviceInAp, which must have succeeded
                    // for this handler to exist at all.
                    if (scanResult.isSupportQueryErrorCode()) {
                        queryErrorCode();
                    } else {
                        currentStep.onStepSuccess();
                    }
                    break;
                }
                case WRITE_WIFI_CONFIGURATION: {
                    writeWifiConfig();
                    break;
                }
                case SWITCH_STA: {
                    currentStep.onStepSuccess();
                    break;
                }
                case ENABLE_HOTSPOT: {
                    enableWifiAp();
                    break;
                }
                case FIND_DEVICE_IN_ROUTER:
                case FIND_DEVICE_IN_WAN: {
                    //启动报文广播
                    DeviceBroadcastManager.getInstance().startScanDevice(context);
                    // false selects a non-silent DeviceSearchTask, where the normal flow passes
                    // true.
                    findDeviceInRouter(false);
                    break;
                }
                default:
                    break;
            }
            return true;
        }

        /**
         * 下发WiFi配置报文
         */
        @Override
        public void writeWifiConfig() {
            // The channel opened in CONNECT_DEVICE is reused; only when it is gone does
            // connectAndWait block to reconnect. Each failed reconnect spends one of the step's
            // two retries and rejoins the device AP before recursing. From a full budget that
            // allows three attempts: 2 becomes 1 (true), 1 becomes 0 (true), then false and a
            // terminal error.
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration failed ,retry it!");
                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                        writeWifiConfig();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    return;
                }
            }

            // The channel number sent to the device is derived from the router frequency the
            // caller supplied.
            int channel = WifiInfoUtil.getChannelByFrequency(apConfigParams.frequency);
            // The random code is recomputed here so it reflects a BSSID or router password changed
            // while the task waited.
            if (null == apConfigParams.routerBSSID) {
                apConfigParams.routerBSSID = Util.getLocalMacAddressFromIp();
            }
            apConfigParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(apConfigParams.routerBSSID, apConfigParams.routerPassword));
            // forceScan5G is set only when the device's scan result both enables extra fields and
            // supports the extra channel.
            boolean forceScan5G = scanResult.isEnableExtra() && scanResult.isSupportExtraChannel();
            SdkLogger.debug("DeviceHotspotConfigTask", "Ap config,Tcp write wifi configuration,The channel:" + channel + " ,The freq:" + apConfigParams.frequency);
            ApWifiConfigPacket wifiConfigPacket = new ApWifiConfigPacket(apConfigParams.routerSSID, apConfigParams.routerPassword, apConfigParams.routerBSSID, Util.intArrayToByteArray(apConfigParams.randomCodeArray), channel, forceScan5G,
                    apConfigParams.needCheckPassword, apConfigParams.countryCode, apConfigParams.timeZone,
                    apConfigParams.getCountryChannelCount(), apConfigParams.getCountryChannelListBytes());
            // The random code string stored on the device is later passed to DeviceSearchTask by
            // findDeviceInRouter, and turns on its verification when it is non-empty.
            mideaDevice.setRandomCode(apConfigParams.randomCodeStr);

            // Sent as command 0x70 with sub-command 0x8070, at high priority, and the reply is
            // parsed as ResponseCode.
            TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), (short) 0x70, (short) 0x8070, wifiConfigPacket.getPayload());
            request.setCodec(deviceChannel)
                    .setResponseParser(new ResponseClass(ResponseCode.class))
                    .setHighPriority(true);
            // The transport callback may run on another thread, so the result is handed back to
            // the work thread. State is checked both before and after that hop because stop can
            // happen in between.
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            final int code = result.getCode();
                            if (0 == code) {
                                // A reply code of 0 means the configuration was accepted and 4 is
                                // treated as a wrong router password; any other reply ends the
                                // task.
                                byte writeResult = ((ResponseCode) result.getData()).getCode();
                                if (0 == writeResult) {
                                    SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration success!");
                                    currentStep.onStepSuccess();
                                } else if (4 == writeResult) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PWD_WRONG, "Write wifi configuration pwd error", null);
                                    // This recovery check always passes, so resumeConfig simply
                                    // runs writeWifiConfig again. That run reads apConfigParams
                                    // afresh, so a password corrected through getConfigParams
                                    // before resuming is the one sent.
                                    currentStep.recoveryCheck = new ConnectionCheck() {
                                        @Override
                                        public boolean isConnected() {
                                            return true;
                                        }
                                    };
                                    currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                                        @Override
                                        public void onFinish() {
                                            writeWifiConfig();
                                        }

                                        @Override
                                        public void onError(MideaErrorMessage error) {

                                        }
                                    });
                                    reportError(error, true);
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration return error = " + writeResult, null);
                                    reportError(error, false);
                                }
                            } else {
                                SdkLogger.info("DeviceHotspotConfigTask", "Write wifi config failed");
                                // Unlike NormalApConfigHandler, transport codes 2 and 3 advance
                                // the step here instead of retrying. Code 1, code 4 and any other
                                // failure end the task.
                                if (2 == code ||3==code) {
                                    currentStep.onStepSuccess();
                                } else if (1 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL, "Query A0 datagram illegal", null);
                                    reportError(error, false);
                                } else if (4 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL, "Write wifi configuration response illegal", null);
                                    reportError(error, false);
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration failed", null);
                                    reportError(error, false);
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * 查询当前设备错误码
         */
        public void queryErrorCode() {
            // Asks the device for the error it last recorded, using command 0x71 with a bare
            // ProtocolHeader as payload. A failed reconnect recurses without rejoining the device
            // AP and shares the step's budget of two retries.
            SdkLogger.debug("handleQueryErrorCode params=" + apConfigParams);
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Query error code failed ,retry it!");
                        queryErrorCode();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_EXCEPTION, "Query error code failed IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    return;
                }
            }

            ProtocolHeader header = new ProtocolHeader();
            final TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), (short) 0x71, (short) 0x8071, header.toBytes());
            request.setCodec(deviceChannel)
                    .setResponseParser(new ResponseClass(QueryErrorCodeResult.class))
                    .setHighPriority(true);

            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            // Any transport failure falls through to the final branch and still
                            // advances the step, so this query never stops the configuration.
                            if (0 == result.getCode()) {
                                QueryErrorCodeResult queryErrorCodeResult = (QueryErrorCodeResult) result.getData();
                                final int errorCode = queryErrorCodeResult.getErrorCode();
                                SdkLogger.info("DeviceHotspotConfigTask", "query error code is " + errorCode);
                                if (0 == errorCode) {
                                    currentStep.onStepSuccess();
                                } else if (4 == errorCode) { //上报错误，判断密码是否错误
                                    // Error 4 blocks only when the device recorded it for the SSID
                                    // now being configured, and its password hex equals the
                                    // SHA-256 of the current router password, compared ignoring
                                    // case. Then the task waits with a wrong-password error.
                                    // Otherwise the recorded error concerns other credentials and
                                    // the step advances.
                                    if (apConfigParams.routerSSID.equals(queryErrorCodeResult.getSsid())
                                            && SecurityUtils.encodeSHA256(apConfigParams.routerPassword).equalsIgnoreCase(queryErrorCodeResult.getPasswordHex())) {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PWD_WRONG, "Write wifi configuration pwd error", null);
                                        // Resuming after this wait skips straight to the next
                                        // step. The corrected password is sent later by
                                        // WRITE_WIFI_CONFIGURATION, two steps further down the
                                        // chain.
                                        currentStep.recoveryCheck = new ConnectionCheck() {
                                            @Override
                                            public boolean isConnected() {
                                                return true;
                                            }
                                        };
                                        currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                                            @Override
                                            public void onFinish() {
                                                currentStep.onStepSuccess();
                                            }

                                            @Override
                                            public void onError(MideaErrorMessage error) {

                                            }
                                        });
                                        reportError(error, true);
                                    } else {
                                        currentStep.onStepSuccess();
                                    }
                                } else { //模组上次上报错误(非密码错误)，仅上报
                                    // The step advances before the report. onStepSuccess only
                                    // queues the next message, so posting the report below does
                                    // not delay it.
                                    currentStep.onStepSuccess();

                                    //ssid和当前配网的ssid不一致，不进行上报
                                    if (!apConfigParams.routerSSID.equals(queryErrorCodeResult.getSsid())) {
                                        return;
                                    }
                                    // Reported as ErrorType.MODULELAST with an empty time string,
                                    // and only if a progress callback is registered when the
                                    // runnable runs.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == getProgressCallback()) {
                                                return;
                                            }
                                            Map<String, Object> map = mideaDevice.getMap();
                                            map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                                            ErrorInfo info = new ErrorInfo();
                                            info.setErrorType(ErrorType.MODULELAST);
                                            info.setErrorCode(errorCode);
                                            info.setMsg("module report last error");
                                            getProgressCallback().onLastErrorReport(mideaDevice.getDeviceSN(), "", info, map);
                                        }
                                    });
                                }
                            } else {
                                currentStep.onStepSuccess();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Normal AP config logic.
     */
    public class NormalApConfigHandler extends ApConfigHandler {

        /**
         * Delegate for devices reporting UDP version 0 or 1. Each remaining step uses the full
         * ApConfigHandler method: device ID and basic info are written and read over the channel,
         * and an explicit switch request is sent. Every message is reported as handled.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (currentStep.getStepName()) {
                case CONNECT_DEVICE: {
                    connectDevice();
                    break;
                }
                case WRITE_DEVICE_ID: {
                    writeDeviceId();
                    break;
                }
                case GET_DEVICE_BASIC_INFO: {
                    queryA0();
                    break;
                }
                case WRITE_WIFI_CONFIGURATION: {
                    writeWifiConfig();
                    break;
                }
                case SWITCH_STA: {
                    switchApToSta();
                    break;
                }
                case ENABLE_HOTSPOT: {
                    enableWifiAp();
                    break;
                }
                case FIND_DEVICE_IN_ROUTER: {
                    findDeviceInRouter(true);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Wifi Ap enable connection check.
     */
    public class WifiApEnabledChecker extends ConnectionCheck {

        /**
         * Used as the recovery check after ENABLE_HOTSPOT fails: resuming succeeds only if the
         * phone's hotspot is on by then, however it got enabled.
         */
        @Override
        public boolean isConnected() {
            return WifiApSDKUtils.INSTANCE.isWifiApEnable(context);
        }
    }

    /**
     * AP SSID prefix check.
     */
    public class SsidPrefixChecker extends ConnectionCheck {

        public final String prefix;

        /**
         * prefix holds a full device SSID; isConnected compares only the part up to and including
         * its last underscore.
         */
        public SsidPrefixChecker(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean isConnected() {
            // Both SSIDs go through MideaUtils.parseSSID and are lower-cased before comparing. For
            // a parsed prefix net_ac_1a2b the compared part is net_ac_, so a parsed current SSID
            // net_ac_9f3c matches. A prefix with no underscore gives lastIndexOf -1 and an empty
            // compared part, which any current SSID passes. Missing Wi-Fi info or an empty SSID
            // fails.
            WifiInfo info = wifiManagerHelper.getWifiInfo();
            if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                String currentSsid = MideaUtils.parseSSID(info.getSSID()).toLowerCase();
                String ssid = MideaUtils.parseSSID(prefix).toLowerCase();
                String prefixCur = ssid.substring(0, ssid.lastIndexOf("_") + 1);
                return currentSsid.startsWith(prefixCur);
            } else {
                return false;
            }
        }
    }

    /**
     * AP config connection interceptor.
     */
    public abstract class ConnectionCheck {

        /**
         * A recovery hook that a failing step leaves in ApConfigStep.recoveryCheck before waiting.
         * setCallback must be called before runCheck, because runCheck dereferences callback
         * inside the posted runnable.
         */
        public ConfigCallback callback;

        public abstract boolean isConnected();

        public void setCallback(ConfigCallback callback) {
            this.callback = callback;
        }

        /**
         * isConnected runs synchronously on the caller's thread, which is the work thread when
         * resume triggers it, and it may block: the enable-Wi-Fi check waits up to 5 s. The
         * outcome is posted to workHandler, so onFinish or onError runs after the current message
         * returns. A failure always carries CODE_RECONNECT_ROUTER_FAILED, whichever check failed.
         */
        public final void runCheck() {
            if (isConnected()) {
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            } else {
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_FAILED));
                    }
                });
            }
        }
    }

    /**
     * Ap config step.
     */
    public class ApConfigStep extends DeviceConfigStep {

        /**
         * nextStep forms the singly linked chain built in startConfig. recoveryCheck is set by a
         * failing step before it waits, and retryCount is the remaining retry budget.
         */
        public ApConfigStep nextStep;
        public ConnectionCheck recoveryCheck;
        public int retryCount;

        public ApConfigStep(MideaConfigStepName stepName, int retryCount) {
            super(0, 0, stepName);
            this.retryCount = retryCount;
            // The device reference is captured once here, so every step keeps pointing at the
            // device created in startConfig.
            this.mideaDevice = DeviceHotspotConfigTask.this.mideaDevice;
        }

        /**
         * Holding the task monitor orders this with stopConfig, resumeConfig, reportError and
         * completeConfig, which lock the same object. The next step is queued as message 1 rather
         * than run inline, so it starts only after the current message returns, and only while the
         * looper is alive and the task is running.
         */
        public void onStepSuccess() {
            synchronized (DeviceHotspotConfigTask.this) {
                SdkLogger.info("DeviceHotspotConfigTask", "Ap config step " + this.getStepName() + " success");
                if (null == nextStep) {
                    completeConfig();
                } else {
                    Message message = workHandler.obtainMessage(1, nextStep);
                    workHandler.sendMessage(message);
                }
            }
        }

        /**
         * Called on resume. With no recovery check the failed step is not repeated: the chain
         * moves on to nextStep. With a check, the step's own callback decides whether to redo the
         * work, advance, or wait again.
         */
        public void executeStep() {
            if (null == recoveryCheck) {
                onStepSuccess();
                return;
            }
            recoveryCheck.runCheck();
        }

        /**
         * Each call spends one retry. Starting from 2, calls return true (1 left), true (0 left),
         * then false with the count clamped at 0, so it never goes negative. The budget belongs to
         * the step object, and resume does not restore it.
         */
        public boolean hasRetryLeft() {
            retryCount = retryCount - 1;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "ApConfigStep{" +
                    "step=" + step +
                    ", total=" + total +
                    ", stepName=" + stepName +
                    '}';
        }

        /**
         * Recursively stores the same total in this step and every step after it.
         */
        public void setTotalSteps(int totalSteps) {
            this.total = totalSteps;
            if (null != nextStep) {
                nextStep.setTotalSteps(totalSteps);
            }
        }

        /**
         * Numbers this step currentStep + 1, then recurses and returns the number of the last
         * step. From startConfig with 0 this assigns 1 through 10 and returns 10.
         */
        public int computeNextStep(int currentStep) {
            this.step = currentStep + 1;
            if (null == nextStep) {
                return this.step;
            }
            return this.nextStep.computeNextStep(this.step);
        }
    }

    /**
     * AP config logic handler.
     */
    public class ApConfigHandler implements Handler.Callback {

        /**
         * The protocol-specific delegate set by findDeviceInAp; it stays null until then, so no
         * step after FIND_DEVICE_IN_AP can be dispatched without it.
         */
        public Handler.Callback callback;

        @Override
        public boolean handleMessage(final Message msg) {
            // Messages that arrive while the task is not running are swallowed; this is how queued
            // steps die after stop or a terminal error.
            if (state.isRunning()) {
                switch (msg.what) {
                    case 1: {
                        // currentStep is updated before dispatch, so every step method and its
                        // asynchronous callbacks refer to the step started last.
                        currentStep = (ApConfigStep) msg.obj;
                        notifyStep(currentStep);
                        switch (currentStep.getStepName()) {
                            case ENABLE_WIFI: {
                                enableWifi();
                                break;
                            }
                            case CONNECT_DEVICE_AP: {
                                checkApConfig();
                                break;
                            }
                            case FIND_DEVICE_IN_AP: {
                                //1.get device info from udp message
                                //2.check config protocol version
                                //3.start ap/wan ap config step
                                findDeviceInAp();
                                break;
                            }
                            // Every other step goes to the delegate, and reaching here without one
                            // throws on the work thread.
                            default:
                                if (null == callback) {
                                    throw new IllegalStateException();
                                }
                                return callback.handleMessage(msg);
                        }
                        break;
                    }
                    case 2: {
                        if (state.isRunning()) {
                            currentStep.executeStep();
                        }
                        break;
                    }
                }

            }
            return true;
        }

        /**
         * Enable android wifi.
         */
        public void enableWifi() {
            // Wi-Fi that is already on passes at once. Otherwise WifiEnableTask.call blocks the
            // work thread for up to 5000 ms and returns 0 on success. While the phone's hotspot is
            // on, enabling is not attempted and the non-zero value sends the step down the failure
            // path.
            if (wifiManagerHelper.isWifiEnabled()) {
                currentStep.onStepSuccess();
                return;
            }
            int enabled;
            if (!WifiApSDKUtils.INSTANCE.isWifiApEnable(context)) {
                WifiEnableTask task = new WifiEnableTask(context);
                enabled = task.setTimeout(5 * 1000).call();
            } else {
                enabled = 2;
            }
            if (0 == enabled) {
                if (state.isRunning()) {
                    currentStep.onStepSuccess();
                }
                return;
            }
            if (state.isRunning()) {
                SdkLogger.info("DeviceHotspotConfigTask", "Enable WiFi failed");
                final MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_ENABLE_WIFI_FAILED, "Enable wifi timeout");
                // On resume this check retries enabling with WifiEnableTask(context, true), again
                // blocking up to 5 s. Success advances the step, and failure waits again with the
                // same enable-Wi-Fi error.
                currentStep.recoveryCheck = new ConnectionCheck() {
                    @Override
                    public boolean isConnected() {
                        WifiEnableTask task = new WifiEnableTask(context, true);
                        int enabled = task.setTimeout(5 * 1000).call();
                        return enabled == 0;
                    }
                };
                currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                    @Override
                    public void onFinish() {
                        if (state.isRunning()) {
                            currentStep.onStepSuccess();
                        }
                    }

                    @Override
                    public void onError(MideaErrorMessage error) {
                        if (state.isRunning()) {
                            MideaErrorMessage error1 = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_ENABLE_WIFI_FAILED, "Enable wifi timeout");
                            reportError(error1, true);
                        }
                    }
                });
                reportError(error, true);
            }
        }

        /**
         * Enable the phone's wifi ap.
         */
        public void enableWifiAp() {
            // The channel to the device is closed before the hotspot is turned on, because from
            // here on the device is found through the router search, not over the AP channel.
            if (null != deviceChannel) {
                deviceChannel.close();
            }
            WifiApSDKUtils.INSTANCE.enableWifiAp(context, new WifiApSDKUtils.WifiCallback() {
                @Override
                public void onSuccess() {
                    SdkLogger.debug("DeviceHotspotConfigTask", "Enable wifi ap success.");
                    currentStep.onStepSuccess();
                }

                @Override
                public void onFailure(@Nullable String reason) {

                    // On failure the task waits with the literal code 404. Resuming advances if
                    // the hotspot is on by then, and otherwise waits again with the check's error.
                    final MideaErrorMessage error = new MideaErrorMessage(404, "Enable wifi ap failed.");
                    currentStep.recoveryCheck = new WifiApEnabledChecker();
                    currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                        @Override
                        public void onFinish() {
                            if (state.isRunning()) {
                                currentStep.onStepSuccess();
                            }
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            if (state.isRunning()) {
                                reportError(error, true);
                            }
                        }
                    });
                    reportError(error, true);
                }
            });
        }

        /**
         * find device in ap
         */
        public void findDeviceInAp() {
            // Scans for up to 30 s for a device whose SSID equals apConfigParams.deviceSSID
            // ignoring case, with the receive port listened to during the scan. The result decides
            // the delegate handler, so this step must succeed before any later one can run.
            final DeviceScanTask task = new DeviceScanTask();
            task.setContext(context)
                    .setTimeout(30 * 1000)
                    .setFilter(new DeviceScanTask.ScanResultFilter() {
                        @Override
                        public boolean accept(DeviceScanResult scanResult) {
                            return apConfigParams.deviceSSID.equalsIgnoreCase(scanResult.getDeviceSSID());
                        }
                    })
                    .setSilent(true);
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            task.setCallback(new MideaDataCallback<DeviceScanResult>() {
                @Override
                public void onComplete(final DeviceScanResult scanResult) {
                    if (state.isRunning()) {

                        // Listening stops as soon as a result arrives, before any other
                        // processing.
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();

                        DeviceHotspotConfigTask.this.scanResult = scanResult;

                        /*
                         *Copy the scan result into the device
                         */
                        mideaDevice.setUdpVersion(scanResult.getUdpVersion());
                        mideaDevice.setDeviceSN(scanResult.getDeviceSN());
                        mideaDevice.setDeviceID(scanResult.getDeviceID());
                        mideaDevice.setDeviceSSID(scanResult.getDeviceSSID());
                        mideaDevice.setProtocolVersion(scanResult.getProtocolVersion());
                        // The two extra bytes are written as unsigned decimals joined without a
                        // separator: extraHigh 0x01 and extraLow 0x0A give "1" + "10" = "110".
                        // Masking with 0xFF turns a byte of -1 into 255.
                        mideaDevice.setAdditionalFeatures(String.valueOf(scanResult.getExtraHigh() & 0xFF) + (scanResult.getExtraLow() & 0xFF));
                        // A device type of 0 is left unset here for later steps to fill, from the
                        // A0 reply or the router scan.
                        if (scanResult.getDeviceType() != 0) {
                            mideaDevice.setDeviceType(Util.byteToHexString(scanResult.getDeviceType()));
                        }
                        mideaDevice.setDeviceSubtype(Short.toString(scanResult.getDeviceSubType()));
                        // UDP versions 2 and 3 select the extended flow, 0 and 1 the normal flow,
                        // and any other version ends the task.
                        if (scanResult.getUdpVersion() == 2 || scanResult.getUdpVersion() == 3) {
                            SdkLogger.info("DeviceHotspotConfigTask", "MideaDevice ap configuration type is third and four generation!");
                            ApConfigHandler.this.callback = new ExtendedApConfigHandler();
                            currentStep.onStepSuccess();
                        } else if (scanResult.getUdpVersion() == 0 || scanResult.getUdpVersion() == 1) {
                            SdkLogger.info("DeviceHotspotConfigTask", "MideaDevice ap configuration type is normal!");
                            ApConfigHandler.this.callback = new NormalApConfigHandler();
                            currentStep.onStepSuccess();
                        } else {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_NOT_SUPPORT, "Ap config protocol version not support", null);
                            reportError(error, false);
                        }
                    }

                    // This report sits outside the isRunning check, so a non-zero error code from
                    // the device is forwarded even after a stop, provided a callback is
                    // registered. It uses ErrorType.MODULE and the device's own timestamp.
                    if (scanResult.isEnableExtra() && scanResult.isSupportExtraLastErrorCode()) {
                        if (0 != scanResult.getErrorCode()) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null == getProgressCallback()) {
                                        return;
                                    }
                                    Map<String, Object> map = mideaDevice.getMap();
                                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                                    ErrorInfo info = new ErrorInfo();
                                    info.setErrorType(ErrorType.MODULE);
                                    info.setErrorCode(scanResult.getErrorCode());
                                    info.setMsg("module report error");
                                    getProgressCallback().onLastErrorReport(scanResult.getDeviceSN(), scanResult.getTimeStamp(), info, map);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    // With the single retry, the phone rejoins the device AP and the same scan
                    // task runs again. After that the task waits; resuming re-runs the scan only
                    // if the phone is on a network matching the device SSID prefix.
                    if (state.isRunning()) {
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();
                        if (currentStep.hasRetryLeft()) {
                            SdkLogger.warn("DeviceHotspotConfigTask", "Find device in AP timeout,retry it!");
                            wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                            task.run();
                            return;
                        }
                        currentStep.recoveryCheck = new SsidPrefixChecker(apConfigParams.deviceSSID);
                        currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                            @Override
                            public void onFinish() {
                                task.run();
                            }

                            @Override
                            public void onError(MideaErrorMessage error) {
                                reportError(error, true);
                            }
                        });
                        MideaErrorMessage error1 = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_TIMEOUT, "Find device in AP timeout!", null);
                        reportError(error1, true);
                    }
                }
            });
            task.run();
        }

        /**
         * Query A0 datagram.
         */
        public void queryA0() {
            // Reads basic information with a BlePacket built from the scanned device type, a byte
            // from FrameUtil.randomByte, the literal 0xa0 and 19 zero bytes. It is sent as command
            // 0x20 with a 10 s timeout, a required response and transport retry enabled, and the
            // reply is parsed as DeviceStatusResult.
            if (!state.isRunning()) {
                return;
            }
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                final boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (!state.isRunning()) {
                        return;
                    }
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Query A0 failed ,retry it!");
                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                        queryA0();
                    } else {
                        SdkLogger.info("DeviceHotspotConfigTask", "Get dev basic info failed as connect device failed........");
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Get device A0 IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    return;
                }
            }

            BlePacket blePacket = new BlePacket(scanResult.getDeviceType(), FrameUtil.randomByte(), (byte) 0xa0, new byte[19]);
            TransportRequest request = new TransportRequest();
            request.setPath(mideaDevice.getDeviceID()).setCommand((short) 0x20);
            request.setSubCommand((short) 0x8020);
            request.setTimeout(10000).setResponseRequired(true).setRetryEnabled(true);
            request.setHighPriority(true).setPayload(blePacket.buildPacket());
            request.setCodec(deviceChannel);
            request.setResponseParser(new ResponseClass(DeviceStatusResult.class));
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (state.isRunning()) {
                        workHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!state.isRunning()) {
                                    return;
                                }
                                final int code = result.getCode();
                                if (0 == code) {
                                    DeviceStatusResult statusResult = (DeviceStatusResult) result.getData();

                                    // The device type from the reply is formatted as hex, but a
                                    // type parsed from the SSID wins when it is present and
                                    // different. For example, an SSID type of 0xAC and a reply of
                                    // AB give AC once 0x is stripped.
                                    String stringVal = Util.byteToHexString(statusResult.getType());
                                    short shortVal = statusResult.getSequence();

                                    String typeStr = MideaUtils.getDeviceTypeFromSSID(mideaDevice.getDeviceSSID());
                                    if (!TextUtils.isEmpty(typeStr)) {
                                        typeStr = typeStr.replace("0x", "");
                                        if (!TextUtils.isEmpty(typeStr) && !typeStr.equalsIgnoreCase(stringVal)) {
                                            stringVal = typeStr;
                                        }
                                    }

                                    mideaDevice.setDeviceType(stringVal);
                                    mideaDevice.setDeviceSubtype(Short.toString(shortVal));
                                    SdkLogger.info("DeviceHotspotConfigTask", String.format("Get device a0 info success, device type: %s subType: %s", mideaDevice.getDeviceType(),
                                            mideaDevice.getDeviceSubtype()));

                                    currentStep.onStepSuccess();
                                } else {
                                    // Transport code 2 retries with a rejoin of the device AP.
                                    // Code 3 is accepted with subtype 0, keeping the type from the
                                    // scan. Codes 1 and 4, and any other code, end the task.
                                    if (1 == code) {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_PROTOCOL_ILLEGAL, "Query A0 datagram illegal", null);
                                        reportError(error, false);
                                    } else if (2 == code) {
                                        if (currentStep.hasRetryLeft()) {
                                            SdkLogger.info("DeviceHotspotConfigTask", "Get device a0 info failed ,retry it!");
                                            wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                                            queryA0();
                                        } else {
                                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Query A0 IO Exception", null);
                                            reportError(error, false);
                                        }
                                    } else if (3 == code) {
                                        mideaDevice.setDeviceSubtype("0");
                                        SdkLogger.info("DeviceHotspotConfigTask", String.format("Get device a0 info success, device type: %s subType: %s", mideaDevice.getDeviceType(),
                                                mideaDevice.getDeviceSubtype()));
                                        currentStep.onStepSuccess();
                                    } else if (4 == code) {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Get device a0 info failed as response result illegal");
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_RESULT_ILLEGAL, "Query A0 response illegal", null);
                                        reportError(error, false);
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_FAILED, "Query A0 failed", null);
                                        reportError(error, false);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Ap switch to sta.
         */
        public void switchApToSta() {
            // Sends a SwitchStaPacket as command 0x81 at normal priority, after the same
            // connect-and-retry prelude the other channel steps use. The reply is parsed as
            // ResponseCode, and transport code 0 advances the step.
            if (!state.isRunning()) {
                return;
            }
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (!state.isRunning()) {
                        return;
                    }
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Switch ap to sta failed ,retry it!");
                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                        switchApToSta();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Switch ap to sta IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    return;
                }
            }

            SwitchStaPacket switchStaPacket = new SwitchStaPacket();
            TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), (short) 0x81, (short) 0x8081, switchStaPacket.toBytes());
            request.setCodec(deviceChannel);
            request.setResponseParser(new ResponseClass(ResponseCode.class));
            request.setHighPriority(false);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            if (0 == result.getCode()) {
                                currentStep.onStepSuccess();
                            } else {
                                // A dropped channel after the switch request means the device
                                // has left AP mode, so the step advances. This path does not use
                                // hasRetryLeft.
                                if (!deviceChannel.isConnected()) {
                                    SdkLogger.info("DeviceHotspotConfigTask", "MideaDevice disconnected,but still do next task");
                                    currentStep.onStepSuccess();
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_SWITCH_STA_FAILED, "Switch ap to sta IO Exception", null);
                                    reportError(error, false);
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * Write device id.
         */
        public void writeDeviceId() {
            // A device ID already known from the scan is kept, unless it is empty, twelve zeros or
            // "0"; only then is a new ID written.
            if (!TextUtils.isEmpty(mideaDevice.getDeviceID()) && !"000000000000".equals(mideaDevice.getDeviceID()) && !"0".equals(mideaDevice.getDeviceID())) {
                SdkLogger.info("DeviceHotspotConfigTask", "No need to write device: " + mideaDevice.getDeviceID());
                currentStep.onStepSuccess();
                return;
            }
            SdkLogger.info("DeviceHotspotConfigTask", "Device id is empty,need write");
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                SdkLogger.info("DeviceHotspotConfigTask", "Device channel not connected");
                boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Write device ID failed ,retry it!");
                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                        writeDeviceId();
                    } else {
                        SdkLogger.info("DeviceHotspotConfigTask", "Write device ID failed");
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Write device id IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    SdkLogger.info("DeviceHotspotConfigTask", "Device state not running.");
                    return;
                }
            }

            // The new ID is derived from the serial number and device type, so
            // GET_DEVICE_BASIC_INFO runs first and fills in a type the scan did not give.
            final WriteIdPacket writeIdPacket = new WriteIdPacket(mideaDevice.getDeviceSN(), MideaUtils.createDeviceID(mideaDevice.getDeviceSN(), mideaDevice.getDeviceType()));
            // Addressed with the device's current ID as path and sent as command 0x43. It uses a 6
            // s timeout, a required response and transport retry, and the reply is parsed as
            // HexDataPacket.
            TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), (short) 0x43, (short) 0x8043, writeIdPacket.toBytes());
            request.setCodec(deviceChannel);
            request.setHighPriority(true);
            request.setRetryEnabled(true);
            request.setResponseRequired(true);
            request.setTimeout(6000);
            request.setResponseParser(new ResponseClass(HexDataPacket.class));
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            final int code = result.getCode();
                            if (0 == code) {
                                String deviceID = ((HexDataPacket) result.getData()).getHexBody();
                                SdkLogger.info("DeviceHotspotConfigTask", "Write device id success: " + deviceID);
                                // A 12-character hex body is converted with Util.hexToDecString
                                // before storing, and other lengths are stored as returned. The
                                // channel is given the same ID so it stays in step with the
                                // device.
                                if (deviceID.length() == 12) {
                                    deviceID = Util.hexToDecString(deviceID);
                                }
                                mideaDevice.setDeviceID(deviceID);
                                deviceChannel.setDeviceID(deviceID);
                                currentStep.onStepSuccess();
                            } else {
                                // Code 1 ends the task. Codes 2 and 3 retry with a rejoin of the
                                // device AP, spending the step's budget. Code 4 and any other code
                                // end the task.
                                if (1 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_PROTOCOL_ILLEGAL, "Write device id datagram illegal", null);
                                    reportError(error, false);
                                } else if (2 == code) {
                                    if (currentStep.hasRetryLeft()) {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Write device id socket failed ,retry it!");
                                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                                        writeDeviceId();
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_SOCKET_EXCEPTION, "Write device id IO Exception", null);
                                        reportError(error, false);
                                    }
                                } else if (3 == code) {
                                    if (currentStep.hasRetryLeft()) {
                                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                                        writeDeviceId();
                                        SdkLogger.info("DeviceHotspotConfigTask", "Write device id failed ,retry it!");
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_TIMEOUT, "Write device id timeout", null);
                                        reportError(error, false);
                                    }
                                } else if (4 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_RESULT_ILLEGAL, "Write device id response illegal", null);
                                    reportError(error, false);
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_FAILED, "Write device id failed", null);
                                    reportError(error, false);
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * Write wifi config.
         */
        public void writeWifiConfig() {
            // Sends the router SSID, password and a security byte from parseSecurityType in a
            // WifiConfigPacket, as command 0x68. A reply code of 0 advances; any non-zero reply
            // ends the task, with no password wait as in the extended flow.
            if (!state.isRunning()) {
                return;
            }
            if (null == deviceChannel || !deviceChannel.isConnected()) {
                boolean isSuccess = connectAndWait();
                if (!isSuccess) {
                    if (!state.isRunning()) {
                        return;
                    }
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration failed ,retry it!");
                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                        writeWifiConfig();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                } else if (!state.isRunning()) {
                    return;
                }
            }

            // For example, a routerSecurityParams value containing WPA2-PSK gives type 2; see
            // securityTypeFromParams.
            final byte type = parseSecurityType(apConfigParams.routerSecurityParams);
            WifiConfigPacket wifiInfoPacket = new WifiConfigPacket(apConfigParams.routerSSID, apConfigParams.routerPassword, type);
            TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), (short) 0x68, (short) 0x8068, wifiInfoPacket.getPayload());
            request.setResponseParser(new ResponseClass(ResponseCode.class));
            request.setCodec(deviceChannel);
            request.setHighPriority(true);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest request, final RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            final int code = result.getCode();
                            if (0 == code) {
                                byte writeResult = ((ResponseCode) result.getData()).code;
                                if (0 == writeResult) {
                                    SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration success!");
                                    currentStep.onStepSuccess();
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration return error", null);
                                    reportError(error, false);
                                }
                            } else {
                                // Transport codes 2 and 3 retry with a rejoin of the device AP,
                                // spending the step's budget; codes 1 and 4 and any other code end
                                // the task.
                                if (1 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL, "Query A0 datagram illegal", null);
                                    reportError(error, false);
                                } else if (2 == code) {
                                    if (currentStep.hasRetryLeft()) {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration failed ,retry it!");
                                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                                        writeWifiConfig();
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                                        reportError(error, false);
                                    }
                                } else if (3 == code) {
                                    if (currentStep.hasRetryLeft()) {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Write wifi configuration failed ,retry it!");
                                        wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                                        writeWifiConfig();
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_TIMEOUT, "Write wifi configuration timeout", null);
                                        reportError(error, false);
                                    }
                                } else if (4 == code) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL, "Write wifi configuration response illegal", null);
                                    reportError(error, false);
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration failed", null);
                                    reportError(error, false);
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * Try to connect device.
         */
        public void connectDevice() {
            // Opens a DeviceChannel without auto-reconnect to the IP and port found in the AP
            // scan. The channel becomes deviceChannel only once connected; later steps and
            // connectAndWait reuse it. A failure is retried twice with a brand-new channel, each
            // time after a 1.5 s sleep on the listener's thread and a rejoin of the device AP.
            // After that the task waits, and resuming reconnects only if the phone is back on the
            // device's network.
            DeviceChannel channel = new DeviceChannel(mideaDevice.getDeviceSN(), mideaDevice.getDeviceID());
            channel.setAutoReconnect(false);
            channel.addListener(new DeviceChannel.ChannelListener() {
                @Override
                public void onConnected(final DeviceChannel channel) {
                    if (state.isRunning()) {
                        SdkLogger.info("DeviceHotspotConfigTask", "Connect device success!");
                        deviceChannel = channel;
                        // The listener removes itself, so later connection events on the kept
                        // channel cannot advance the step a second time.
                        deviceChannel.removeListener(this);
                        currentStep.onStepSuccess();
                    }
                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int code) {
                    if (!state.isRunning()) {
                        return;
                    }
                    channel.removeListener(this);
                    if (currentStep.hasRetryLeft()) {
                        SdkLogger.warn("DeviceHotspotConfigTask", "Connect device failed,retry it!");
                        try {
                            Thread.sleep(1500);
                        } catch (final InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (state.isRunning()) {
                            wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
                            connectDevice();
                        }
                    } else {
                        currentStep.recoveryCheck = new SsidPrefixChecker(apConfigParams.deviceSSID);
                        currentStep.recoveryCheck.setCallback(new ConfigCallback() {
                            @Override
                            public void onFinish() {
                                connectDevice();
                            }

                            @Override
                            public void onError(MideaErrorMessage error) {
                                reportError(error, true);
                            }
                        });
                        // Failure code -2 is reported as a connect exception and any other code as
                        // a plain connect failure; both wait for resume with the SSID-prefix
                        // recovery set above.
                        if (-2 == code) {
                            SdkLogger.error("DeviceHotspotConfigTask", "Connect device exception!");
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_EXCEPTION, "MideaDevice connect exception!", null);
                            reportError(error, true);
                        } else {
                            SdkLogger.error("DeviceHotspotConfigTask", "Connect device failed!");
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_FAILED, "MideaDevice connect failed!", null);
                            reportError(error, true);
                        }
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel u) {
                    SdkLogger.debug("DeviceHotspotConfigTask", "disconnected devicechannel=" + u.getDeviceSN());
                }
            });
            // The listener is attached before the address is supplied, and supplying the address
            // starts the connection attempt that the listener reports on.
            channel.updateIPAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
        }

        /**
         * Try to check device ap config is complete.
         */
        public void checkApConfig() {
            // A device SSID ending in xxxx is not joined automatically: the task waits at once
            // with CODE_CONNECT_AP_FAILED. Resuming succeeds when the phone is on a network
            // matching the SSID prefix. The connected SSID then replaces deviceSSID, so
            // FIND_DEVICE_IN_AP filters on the actual network name.
            if (apConfigParams.deviceSSID.endsWith("xxxx")) {
                SdkLogger.info("DeviceHotspotConfigTask", "device ap is endwith xxxx");
                ConnectionCheck ssidPrefixChecker = new SsidPrefixChecker(apConfigParams.deviceSSID);
                ssidPrefixChecker.setCallback(new ConfigCallback() {
                    @Override
                    public void onFinish() {
                        //【分段】连接上才返回成功
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String connectedSsid = wifiInfo.getSSID();
                        // Android's WifiInfo.getSSID wraps UTF-8 names in double quotes, so a
                        // quoted "net_ac_9f3c" is stored as net_ac_9f3c.
                        if (connectedSsid.startsWith("\"") && connectedSsid.endsWith("\"")) {
                            connectedSsid = connectedSsid.substring(1, connectedSsid.length() - 1);
                        }
                        apConfigParams.deviceSSID = connectedSsid;
                        currentStep.onStepSuccess();
                    }

                    @Override
                    public void onError(MideaErrorMessage error) {
                        reportError(error, true);
                    }
                });
                currentStep.recoveryCheck = ssidPrefixChecker;
                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED, "MideaDevice ap connect failed", null);
                reportError(error, true);
                return;
            }
            // connectWifi returns its result synchronously. 0 means joined; -3 is reported as a
            // wrong AP password, -2 as a timeout, and anything else as a general failure. Every
            // failure waits with the same prefix recovery.
            int result = wifiManagerHelper.connectWifi(apConfigParams.deviceSSID, apConfigParams.deviceSecurityParams, apConfigParams.devicePassword, null);
            if (!state.isRunning()) {
                return;
            }

            if (0 == result) {
                currentStep.onStepSuccess();
            } else {
                ConnectionCheck ssidPrefixChecker = new SsidPrefixChecker(apConfigParams.deviceSSID);
                ssidPrefixChecker.setCallback(new ConfigCallback() {
                    @Override
                    public void onFinish() {
                        //【分段】连接上才返回成功
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String connectedSsid = wifiInfo.getSSID();
                        if (connectedSsid.startsWith("\"") && connectedSsid.endsWith("\"")) {
                            connectedSsid = connectedSsid.substring(1, connectedSsid.length() - 1);
                        }
                        apConfigParams.deviceSSID = connectedSsid;
                        currentStep.onStepSuccess();
                    }

                    @Override
                    public void onError(MideaErrorMessage error) {
                        reportError(error, true);
                    }
                });
                if (-3 == result) {
                    currentStep.recoveryCheck = ssidPrefixChecker;
                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_PWD_WRONG, "MideaDevice ap password wrong", null);
                    reportError(error, true);
                } else if (-2 == result) {
                    currentStep.recoveryCheck = ssidPrefixChecker;
                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_TIMEOUT, "MideaDevice ap connect timeout", null);
                    reportError(error, true);
                } else {
                    currentStep.recoveryCheck = ssidPrefixChecker;
                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED, "MideaDevice ap connect failed", null);
                    reportError(error, true);
                }
            }
        }

        /**
         * Find device in router
         *
         * @param silent silent mode with find device in router.
         */
        public void findDeviceInRouter(final boolean silent) {
            // Searches for up to 90 s for the device, matched by serial number ignoring case, and
            // passes the random code to the search task. The task is kept in searchTask so release
            // can close it.
            searchTask = new DeviceSearchTask(silent);

            DeviceBroadcastManager.getInstance().startListenReceivePort();
            searchTask.setContext(context)
                    .setDeviceSn(mideaDevice.getDeviceSN())
                    .setRandomCode(apConfigParams.randomCodeStr)
                    .setTimeout(90 * 1000)
                    .setFilter(new DeviceScanTask.ScanResultFilter() {
                        @Override
                        public boolean accept(DeviceScanResult scanResult) {
                            return scanResult.getDeviceSN().equalsIgnoreCase(mideaDevice.getDeviceSN());
                        }
                    })
                    .setListener(new WanDeviceFinder.WanFinderListener() {
                    })
                    .setCallback(new MideaDataCallback<Object>() {
                        @Override
                        public void onComplete(final Object object) {
                            // Listening stops on every outcome, including after a stop.
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (!state.isRunning()) {
                                return;
                            }
                            workHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!state.isRunning()) {
                                        return;
                                    }
                                    // The result may be a scan record, a device object, or
                                    // anything else, which is only logged. Each path then hands
                                    // the router credentials to SstInitManager and advances, and
                                    // since this is the last step that completes the task.
                                    if (object instanceof DeviceScanResult) {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Find device in router success");
                                        final DeviceScanResult resultFind = (DeviceScanResult) object;
                                        mideaDevice.setDeviceID(resultFind.getDeviceID());
                                        mideaDevice.setDeviceSN(resultFind.getDeviceSN());
                                        // ID and serial always come from the router scan. Type and
                                        // subtype only fill gaps left by earlier steps, and a scan
                                        // type of 0 falls back to the type parsed from the SSID.
                                        if (TextUtils.isEmpty(mideaDevice.getDeviceType())) {
                                            if (resultFind.getDeviceType() == 0) {
                                                mideaDevice.setDeviceType(MideaUtils.getDeviceTypeFromSSID(mideaDevice.getDeviceSSID()));
                                            } else {
                                                mideaDevice.setDeviceType(Util.byteToHexString(resultFind.getDeviceType()));
                                            }
                                        }
                                        if (TextUtils.isEmpty(mideaDevice.getDeviceSubtype())) {
                                            mideaDevice.setDeviceSubtype(Short.toString(resultFind.getDeviceSubType()));
                                        }
                                        mideaDevice.setDeviceProtocolVersion(resultFind.getProtocolVersion());
                                        // An empty SSID, or one still ending in xxxx, is replaced
                                        // by the scanned SSID.
                                        if (TextUtils.isEmpty(mideaDevice.getDeviceSSID())
                                                || mideaDevice.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                                            mideaDevice.setDeviceSSID(resultFind.getDeviceSSID());
                                        }

                                    } else if (object instanceof MideaDevice) {
                                        // A device object is merged field by field, overwriting
                                        // only with non-empty values. The serial number is the
                                        // exception and is always copied.
                                        if (null == mideaDevice) {
                                            mideaDevice = (MideaDevice) object;
                                        } else {
                                            mideaDevice.setDeviceSN(((MideaDevice) object).getDeviceSN());
                                            String deviceSSID = ((MideaDevice) object).getDeviceSSID();
                                            if (!TextUtils.isEmpty(deviceSSID)) {
                                                mideaDevice.setDeviceSSID(deviceSSID);
                                            }
                                            String deviceType = ((MideaDevice) object).getDeviceType();
                                            if (!TextUtils.isEmpty(deviceType)) {
                                                mideaDevice.setDeviceType(deviceType);
                                            }
                                            String deviceSubtype = ((MideaDevice) object).getDeviceSubtype();
                                            if (!TextUtils.isEmpty(deviceSubtype)) {
                                                mideaDevice.setDeviceSubtype(deviceSubtype);
                                            }
                                            String deviceID = ((MideaDevice) object).getDeviceID();
                                            if (!TextUtils.isEmpty(deviceID)) {
                                                mideaDevice.setDeviceID(deviceID);
                                            }
                                            String verificationCode = ((MideaDevice) object).getVerificationCode();
                                            if (!TextUtils.isEmpty(verificationCode)) {
                                                mideaDevice.setVerificationCode(verificationCode);
                                            }
                                        }
                                    } else {
                                        SdkLogger.info("DeviceHotspotConfigTask", "Find device in wan success");
                                    }

                                    SstInitManager.getInstance().initWifiInfo(apConfigParams.routerSSID, apConfigParams.routerPassword);

                                    currentStep.onStepSuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (!state.isRunning()) {
                                return;
                            }
                            // In the chain built by startConfig this step has retryCount 0, so the
                            // first call here returns false and the task ends with the
                            // find-in-router timeout.
                            if (currentStep.hasRetryLeft()) {
                                SdkLogger.warn("DeviceHotspotConfigTask", "Find device in router failed,retry it!");
                            } else {
                                MideaErrorMessage error1 = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT, "发现设备超时", null);
                                reportError(error1, false);
                            }
                        }
                    });
            // Verification is on only when the device carries a random code; within this class
            // only ExtendedApConfigHandler.writeWifiConfig sets one.
            searchTask.setVerify(!TextUtils.isEmpty(mideaDevice.getRandomCode()));
            searchTask.run();
        }

        /**
         * Connect the device channel and block until it connects or fails.
         *
         * @return whether the channel is connected
         */
        public boolean connectAndWait() {
            // Blocks the calling thread, the work thread in every use here, without a timeout,
            // until the channel reports connected or failed. The latch turns the asynchronous
            // listener into a synchronous call. An existing channel is reused and pointed at the
            // scanned address again. An interruption is swallowed, and the channel's connected
            // state decides the result.
            final CountDownLatch latch = new CountDownLatch(1);
            DeviceChannel.ChannelListener listener = new DeviceChannel.ChannelListener() {
                @Override
                public void onConnected(DeviceChannel u) {
                    // Each one-shot listener removes itself, so repeated calls do not pile up
                    // listeners on the shared channel.
                    u.removeListener(this);
                    latch.countDown();
                }

                @Override
                public void onConnectFailed(DeviceChannel u, int code) {
                    u.removeListener(this);
                    latch.countDown();
                }

                @Override
                public void onDisconnected(DeviceChannel u) {

                }
            };
            if (null == deviceChannel) {
                deviceChannel = new DeviceChannel(mideaDevice.getDeviceSN(), mideaDevice.getDeviceID());
            }
            deviceChannel.addListener(listener);
            deviceChannel.updateIPAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
            try {
                latch.await();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
            return deviceChannel.isConnected();
        }
    }

    /**
     * Delegates to securityTypeFromParams; normal-flow writeWifiConfig uses this name.
     */
    public static byte parseSecurityType(String param) {
        return securityTypeFromParams(param);
    }

    /**
     * Maps a security description to the byte sent in WifiConfigPacket, ignoring case. Examples:
     * [WPA2-PSK-CCMP][ESS] gives 2, [WPA2-EAP-CCMP] gives 3, [WEP][ESS] gives 1, and [ESS], an
     * empty string or null give 0.
     */
    public static byte securityTypeFromParams(String param) {
        byte securityType = 0x00;
        if (!TextUtils.isEmpty(param)) {
            String temp = param.toUpperCase();
            // WPA is tested first, so a string mentioning both WPA and WEP maps to a WPA type, and
            // EAP matters only within that branch.
            if (temp.contains("WPA") || temp.contains("WPA2")) {
                if (temp.contains("EAP")) {
                    securityType = 3;
                } else {
                    securityType = 2;
                }
            } else {
                if (temp.contains("WEP")) {
                    securityType = 1;
                }
            }
        }
        return securityType;
    }
}
