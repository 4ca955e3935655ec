/*
 * Drives a three-step Wi-Fi provisioning run for one device: join the router, send the router
 * credentials and a random code through NetworkConfigSender, then search the local network for the
 * device until it answers. Each step is a linked ConfigStep that is posted as a message to a
 * private HandlerThread, and ConfigMessageHandler dispatches it to the matching work method. A
 * step moves on by calling scheduleNext, and the last step calls finishConfig. Progress, errors
 * and the finished device are reported to the caller's callback through mainHandler. The shared
 * state field gates every step: a retryable failure parks the task in WAITING until resume
 * re-checks the current step, and stop, completion or a fatal error release the thread for good.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.kl.DeviceKLConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.Map;

/**
 * The lifecycle runs IDLE, then RUNNING, then COMPLETE, ERROR or STOPPED, with WAITING between a
 * retryable failure and resume; a task instance is single use because release quits its looper.
 */
public class KLConfigTask extends BaseConfigTask {
    /**
     * 运行上下文
     */
    public Context context;
    /**
     * 设备信息
     */
    public MideaDevice device;
    /**
     * 组播追踪器
     */
    public NetworkConfigSender tracker;

    /**
     * KL配网参数信息
     */
    public DeviceKLConfigParams klParams;
    /**
     * 执行线程
     */
    public Handler handler;
    /**
     * 当前执行步骤
     */
    public volatile ConfigStep currentStep;

    public KLConfigTask() {
        // Each task owns its own looper thread, so blocking calls such as the router connect run
        // off the caller's thread and never on the main thread.
        HandlerThread thread = new HandlerThread("ConfigThread");
        thread.start();
        // Message 1 carries a ConfigStep to start, and message 2 asks the current step to re-run
        // its condition after resume.
        handler = new Handler(thread.getLooper(), new ConfigMessageHandler());
        tracker = new NetworkConfigSender();
        // startConfig accepts only this state, so a task that has been started once cannot be
        // started again.
        state = TaskState.STATE_IDLE;
    }

    @Override
    public void setParams(DeviceConfigParams params) {
        // Params of any other type are ignored and leave klParams unchanged, and startConfig then
        // reads klParams directly.
        if (params instanceof DeviceKLConfigParams) {
            klParams = (DeviceKLConfigParams) params;
        }

    }

    @Override
    public synchronized void resume() {
        // Only a task parked by a retryable reportFailure can be resumed; calling it in any other
        // state throws.
        if (TaskState.STATE_WAITING != state) {
            throw new IllegalStateException("MideaDevice kl config is not waiting,can not resume it!");
        }
        SdkLogger.info("Resume KL configuration!");
        state = TaskState.STATE_RUNNING;
        // Message 2 does not rebuild the step; runStep re-checks the condition that the failing
        // step left on currentStep, or advances at once if none was set.
        handler.sendEmptyMessage(2);
    }

    @Override
    public synchronized void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // The message here is the same for a never-started task in any other state, because only
        // IDLE is accepted.
        if (TaskState.STATE_IDLE != state) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }
        SdkLogger.info("Start KL configuration: " + params.toString());
        // The application context is kept instead of the caller's context, so the task, which
        // outlives the call, holds no reference to an activity.
        context = params.getContext().getApplicationContext();
        setParams(params);

        // With an empty password no random code is derived here; sendMulticast always derives it
        // again once the router BSSID is known.
        if (!TextUtils.isEmpty(klParams.routerPassword)) {
            klParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(klParams.routerBSSID,
                    klParams.routerPassword));
        }
        // The device must exist before the steps are built, because the ConfigStep constructor
        // copies this reference into each step.
        device = new MideaDevice();
        device.setDeviceSSID(klParams.deviceSSID);
        setCallback(callback);
        state = TaskState.STATE_RUNNING;

        // Every step is built with zero retries, so consumeRetry returns false on the first
        // failure.
        ConfigStep connectStep = new ConfigStep(MideaConfigStepName.CONNECT_ROUTER, 0);

        ConfigStep sendNetConfigStep = new ConfigStep(MideaConfigStepName.SEND_MSC_BROADCAST, 0);

        ConfigStep findDeviceInRouterStep = new ConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 0);


        // The chain is connect, then multicast, then search; findDeviceInRouterStep has no
        // nextStep, so its scheduleNext ends the run through finishConfig.
        connectStep.nextStep = sendNetConfigStep;
        sendNetConfigStep.nextStep = findDeviceInRouterStep;

        currentStep = connectStep;
        // advance(0) numbers the chain 1, 2, 3 and returns 3, and setTotal2(3) then stores that
        // total on all three steps, so progress reads as 1/3, 2/3 and 3/3.
        currentStep.setTotal2(currentStep.advance(0));
        // The first step is handed to the handler thread rather than run inline, so startConfig
        // returns while the connect work runs in the background.
        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessage(message);


    }

    @Override
    public synchronized void stop() {
        SdkLogger.info("Stop KL configuration!");
        // STOPPED makes the handler and the search callbacks ignore any late messages or results
        // that arrive after release.
        state = TaskState.STATE_STOPPED;
        release();
    }

    @Override
    public DeviceConfigParams getConfigParams() {
        return klParams;
    }

    @Override
    public void release() {
        if (tracker != null) {
            tracker.stop();
        }
        // Pending step and resume messages are removed before the looper quits, so no queued step
        // runs after release.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            // quit drops any remaining queued posts as well, including condition results posted by
            // StepCondition.notifyResult.
            handler.getLooper().quit();
        }
        super.release();
    }

    /**
     * Runs on the ConfigThread looper; each case dispatches one unit of work, and the work methods
     * decide when to post the next step.
     */
    public class ConfigMessageHandler implements Handler.Callback {

        public ConfigMessageHandler() {
        }

        @Override
        public boolean handleMessage(Message message) {

            // Returning false for a stopped, waiting or failed task leaves the message unhandled,
            // so stale step messages have no effect.
            if (!state.isRunning()) {
                return false;
            }

            switch (message.what) {
                case 1:
                    // currentStep is updated here, on the handler thread, before the work runs;
                    // scheduleNext, reportFailure and resume all act on whatever step this line
                    // last stored.
                    currentStep = (ConfigStep) message.obj;
                    reportProgress(currentStep);
                    switch (currentStep.getStepName()) {
                        case CONNECT_ROUTER:
                            connectRouter();
                            break;

                        case SEND_MSC_BROADCAST:
                            sendMulticast();
                            break;

                        case FIND_DEVICE_IN_ROUTER:
                            findDeviceInRouter();
                            break;

                        default:
                            break;
                    }
                    break;

                case 2:
                    if (state.isRunning()) {
                        currentStep.runStep();
                    }
                    break;
            }
            return true;
        }

        /**
         * 连接路由器
         */
        public final void connectRouter() {

            // An empty security type, or one that contains eap in any letter case, skips the
            // connect attempt and ends the run with a non-retryable error.
            if (!TextUtils.isEmpty(klParams.routerSecurityParams) &&
                    !klParams.routerSecurityParams.toLowerCase().contains("eap")) {
                int result = wifiManagerHelper.connectWifi(klParams.routerSSID, klParams.routerSecurityParams,
                        klParams.routerPassword, null);
                // The connect call can take a while, and stop may run meanwhile; this check keeps
                // a stopped task from advancing or reporting.
                if (!state.isRunning()) {
                    return;
                }
                if (result == 0) {
                    WifiInfo info = wifiManagerHelper.getWifiInfo();
                    String bssid = null;
                    if (info != null) {
                        bssid = info.getBSSID();
                    }
                    // The BSSID actually joined replaces the one from the params, because
                    // sendMulticast derives the random code from it.
                    if (!TextUtils.isEmpty(bssid)) {
                        klParams.routerBSSID = bssid;
                    }
                    currentStep.scheduleNext();
                } else {
                    // The condition is assigned to currentStep.condition, so on resume runStep
                    // checks the Wi-Fi connection before moving to the next step.
                    currentStep.condition = new SsidMatchCondition(klParams.routerSSID);
                    // The same BSSID capture as the success path runs here once resume finds the
                    // phone on the target network; otherwise the failure is reported again as
                    // retryable.
                    currentStep.condition.setCallback(new ConfigCallback() {
                        @Override
                        public void onFinish() {
                            WifiInfo info = wifiManagerHelper.getWifiInfo();
                            String bssid = null;
                            if (info != null) {
                                bssid = info.getBSSID();
                            }
                            if (!TextUtils.isEmpty(bssid)) {
                                klParams.routerBSSID = bssid;
                            }
                            currentStep.scheduleNext();
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            // notifyResult always passes null, so a failed re-check after resume
                            // is reported as a generic connect failure.
                            if (error == null) {
                                error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                                        .CODE_CONNECT_ROUTER_FAILED, "Router connect failed", null);
                            }
                            reportFailure(error, true);
                        }
                    });


                    // A result of -3 is reported as a wrong password and ends the run, because
                    // retrying with the same password cannot succeed.
                    if (-3 == result) {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                                .CODE_CONNECT_ROUTER_PWD_WRONG, "Router password wrong", null);

                        reportFailure(error, false);
                    } else if (-2 == result) {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                                .CODE_CONNECT_ROUTER_TIMEOUT, "Router connect timeout", null);

                        reportFailure(error, true);
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                                .CODE_CONNECT_ROUTER_FAILED, "Router connect failed", null);

                        reportFailure(error, true);
                    }

                }
            } else {
                SdkLogger.warn("Router security type unsupported: " + klParams.routerSecurityParams);
                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                        .CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED, "Router security type unsupported", null);

                reportFailure(error, false);
            }

        }

        /**
         * 发送组播请求
         */
        public final void sendMulticast() {

            try {
                // The random code is derived again from the BSSID recorded by connectRouter and
                // the password, so it matches the router the phone actually joined.
                klParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(
                        klParams.routerBSSID, klParams.routerPassword));
                tracker.start(klParams.routerSSID, klParams.routerPassword, klParams.randomCodeArray);
                // scheduleNext runs right after start returns; the sender keeps going in the
                // background until release stops it.
                currentStep.scheduleNext();
            } catch (Exception e) {
                e.printStackTrace();
                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                        .CODE_SEND_MULTICAST_FAILED, e.getMessage(), e);
                // Any exception from code generation or from starting the sender ends the run with
                // a non-retryable error carrying the exception message.
                reportFailure(error, false);
            }

        }

        /**
         * 在路由器中查找设备
         */
        public final void findDeviceInRouter() {
            // The search is configured for a 90000 ms timeout, runs continuously and matches
            // results with ScanMatcher against the random code and device SSID.
            DeviceSearchTask task = new DeviceSearchTask(true);

            task.setContext(context)
                    .setDeviceSn(device.getDeviceSN())
                    .setRandomCode(klParams.randomCodeStr)
                    .setTimeout(90000)
                    .setFilter(new ScanMatcher())
                    .setContinuous(true)
                    .setCallback(new MideaDataCallback<Object>() {
                        @Override
                        public void onComplete(Object ret) {
                            // The receive port is closed first on every outcome, including after
                            // stop, so the listener opened before task.run is never left open.
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            //终止或暂停后不再执行
                            if (!state.isRunning()) {
                                return;
                            }

                            // A local scan result fills the device from the broadcast; type and
                            // subtype are set only when still empty, while ID, serial and protocol
                            // version are always overwritten.
                            if (ret instanceof DeviceScanResult) {
                                SdkLogger.info("Find device in router success");
                                DeviceScanResult result = (DeviceScanResult) ret;
                                device.setDeviceID(result.getDeviceID());
                                device.setDeviceSN(result.getDeviceSN());
                                //没有从设备列表获取设备类型码的单独设置
                                if (TextUtils.isEmpty(device.getDeviceType())) {
                                    // A device type of 0 in the scan is treated as unknown, so the
                                    // type is taken from the device SSID instead.
                                    if (result.getDeviceType() == 0) {
                                        device.setDeviceType(MideaUtils.getDeviceTypeFromSSID(device.getDeviceSSID()));
                                    } else {
                                        // A nonzero type byte is stored as hex text.
                                        device.setDeviceType(Util.byteToHexString(result.getDeviceType()));
                                    }
                                }
                                if (TextUtils.isEmpty(device.getDeviceSubtype())) {
                                    device.setDeviceSubtype(Short.toString(result.getDeviceSubType()));
                                }
                                device.setDeviceProtocolVersion(result.getProtocolVersion());
                                if (TextUtils.isEmpty(device.getDeviceSSID())) {
                                    device.setDeviceSSID(result.getDeviceSSID());
                                }

                            } else if (ret instanceof MideaDevice) {

                                // A device object, as opposed to a scan result, overwrites the
                                // serial and copies every other field only when it is non-empty,
                                // so blank values never clear data already found.
                                if (device == null) {
                                    device = (MideaDevice) ret;
                                } else {
                                    MideaDevice deviceInWan = (MideaDevice) ret;
                                    device.setDeviceSN(deviceInWan.getDeviceSN());
                                    String deviceSSID = deviceInWan.getDeviceSSID();
                                    if (!TextUtils.isEmpty(deviceSSID)) {
                                        device.setDeviceSSID(deviceSSID);
                                    }
                                    String deviceType = deviceInWan.getDeviceType();
                                    if (!TextUtils.isEmpty(deviceType)) {
                                        device.setDeviceType(deviceType);
                                    }
                                    String subType = deviceInWan.getDeviceSubtype();
                                    if (!TextUtils.isEmpty(subType)) {
                                        device.setDeviceSubtype(subType);
                                    }
                                    String deviceId = deviceInWan.getDeviceID();
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        device.setDeviceID(deviceId);
                                    }
                                    String verCode = deviceInWan.getVerificationCode();
                                    if (!TextUtils.isEmpty(verCode)) {
                                        device.setVerificationCode(verCode);
                                    }
                                }

                            } else {
                                SdkLogger.info("Find device in wan success");
                            }
                            // The router credentials are handed to SstInitManager before the task
                            // completes.
                            SstInitManager.getInstance().initWifiInfo(klParams.routerSSID, klParams.routerPassword);
                            // This is the last step, so scheduleNext calls finishConfig and the
                            // caller receives the merged device.
                            currentStep.scheduleNext();
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            //终止或暂停后不再执行
                            if (!state.isRunning()) {
                                return;
                            }

                            // With zero retries this always returns false, so a search error or
                            // the timeout ends the run as a non-retryable failure.
                            if (currentStep.consumeRetry()) {
                                SdkLogger.warn("Find device in router failed,retry it!");
                            } else {

                                MideaErrorMessage netError = new MideaErrorMessage(ErrorCode.KLConfigErrorCode
                                        .CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT, "发现设备超时", null);
                                reportFailure(netError, false);
                            }
                        }
                    });

            // The receive port is opened before the search starts, so replies that arrive early
            // are not lost.
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            task.run();

        }

    }

    /**
     * 结束配网步骤
     */
    public final synchronized void finishConfig() {
        SdkLogger.info("Device kl config step complete ");
        // COMPLETE is set before release so that late search callbacks and queued messages see a
        // non-running task.
        state = TaskState.STATE_COMPLETE;
        // The callback is captured before release, since release may drop it; the post then
        // delivers the device on the main thread.
        final MideaProgressCallback progressCallback = getCallback();
        release();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onComplete(device);
                }
            }
        });
        release();
    }

    /**
     * 上报配网步骤失败
     */
    public final synchronized void reportFailure(final MideaErrorMessage error, boolean retry) {
        // retry true leaves the task WAITING with its thread alive for resume; false sets ERROR
        // and releases at the end.
        SdkLogger.info("Device kl config step " + currentStep.getStepName() + "failed: " + error.toString());
        if (retry) {
            state = TaskState.STATE_WAITING;
        } else {
            state = TaskState.STATE_ERROR;
        }
        // The callback is captured now, because the posted runnable runs later on the main thread.
        final MideaProgressCallback progressCallback = getCallback();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    // The device map carries the extra error data, with the current Wi-Fi info
                    // added under wifiinfo.
                    final Map<String, Object> extraInfoMap = device.getMap();
                    extraInfoMap.put("wifiinfo", WifiInfoUtil.getCurrentInfo());

                    final ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(ErrorType.SDK);
                    errorInfo.setMsg(error.getErrorMessage());
                    errorInfo.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET,
                            ErrorCode.SrcCode.SRC_SDK, error.getErrorCode()));
                    // The last-error report is made first with the combined code; a fixed serial
                    // is sent when the device has none yet.
                    progressCallback.onLastErrorReport(
                            TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN(),
                            TimeUtil.getCurrentTime(), errorInfo, extraInfoMap);
                    // The error's own code is replaced with the same combined code only after the
                    // last-error report, so onError receives the combined value.
                    error.setErrorCode(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET,
                            ErrorCode.SrcCode.SRC_SDK, error.getErrorCode()));
                    progressCallback.onError(error);
                }
            }
        });
        // Retryable failures keep the handler thread and the current step, so resume can run
        // message 2 on them.
        if (!retry) {
            release();
        }
    }

    /**
     * 上报配网进度
     */
    public final synchronized void reportProgress(final ConfigStep step) {
        // Called on the handler thread before each step's work runs; the update itself is
        // delivered on the main thread.
        SdkLogger.info("Device kl config step update: " + step.getStepName());
        final MideaProgressCallback progressCallback = getCallback();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onProgressUpdate(step);
                }
            }
        });
    }

    /**
     * 设备扫描结果过滤器
     */
    public class ScanMatcher implements DeviceScanTask.ScanResultFilter {

        public ScanMatcher() {
        }

        /**
         * Matching depends on the scan's UDP version: 0 compares SSIDs, 1 compares the first four
         * random-code characters, 2 and 3 compare the whole random code; any other version is
         * rejected.
         */
        @Override
        public boolean accept(final DeviceScanResult result) {
            //ssid匹配
            int udpVersion = result.getUdpVersion();
            switch (udpVersion) {

                case 0:
                    SdkLogger.debug("Find first generation device in LAN");
                    // First-generation devices match only by SSID equality ignoring case, and a
                    // missing SSID on either side rejects them.
                    if (!TextUtils.isEmpty(klParams.deviceSSID) && !TextUtils.isEmpty(result.getDeviceSSID())) {
                        SdkLogger.info("User device SSID: " + klParams.deviceSSID + " scan device type: "
                                + result.getDeviceSSID());
                        return klParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
                    }

                    return false;

                case 1:
                    SdkLogger.info("Find second generation device in LAN");
                    String checkStr = klParams.randomCodeStr;
                    String randomStr = result.getRandomCode();
                    if (!TextUtils.isEmpty(klParams.deviceSSID)) {
                        // An SSID ending in xxxx (any case) counts as a pattern: the device type
                        // read from each SSID must agree, and the random codes must agree too.
                        if (klParams.deviceSSID.toLowerCase().endsWith("xxxx")) {

                            if (TextUtils.isEmpty(checkStr) || TextUtils.isEmpty(randomStr)) {
                                return false;
                            }

                            String pattern = MideaUtils.getDeviceTypeFromSSID(klParams.deviceSSID);
                            String targetPattern = MideaUtils.getDeviceTypeFromSSID(result.getDeviceSSID());

                            SdkLogger.info("User device type: " + pattern + " scan device type: "
                                    + targetPattern);

                            // If no device type can be read from the user's SSID, any type is
                            // accepted and only the first four random-code characters decide.
                            if (TextUtils.isEmpty(pattern)) {
                                boolean typeFlag = true;
                                boolean randomStrFlag;
                                if (TextUtils.isEmpty(checkStr) || TextUtils.isEmpty(randomStr)) {
                                    randomStrFlag = false;
                                } else {
                                    // Only the first four characters are compared, ignoring case;
                                    // for example abcd1234 and ABCD9999 match.
                                    randomStrFlag = checkStr.substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4));
                                }

                                return typeFlag && randomStrFlag;
                            }
                            SdkLogger.info("User random str: " + checkStr +
                                    " scan random str: " + randomStr);
                            boolean typeFlag = pattern.equalsIgnoreCase(targetPattern);
                            boolean randomStrFlag;
                            if (TextUtils.isEmpty(checkStr) || TextUtils.isEmpty(randomStr)) {
                                randomStrFlag = false;
                            } else {
                                randomStrFlag = checkStr.substring(0, 4).equalsIgnoreCase(randomStr.substring(0, 4));
                            }
                            return typeFlag && randomStrFlag;

                        } else {

                            SdkLogger.info("User device SSID: " + klParams.deviceSSID +
                                    " scan device type: " + result.getDeviceSSID());
                            // A full SSID without the xxxx suffix is matched only by SSID equality
                            // ignoring case, and random codes are not compared.
                            return klParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());

                        }

                    } else {

                        // Without a device SSID the match relies only on the random code, and an
                        // empty code on either side rejects the device.
                        if (TextUtils.isEmpty(checkStr) || TextUtils.isEmpty(randomStr)) {
                            return false;
                        }
                        SdkLogger.info("User random str: " + checkStr +
                                " scan random str: " + randomStr);
                        return checkStr.substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4));
                    }

                // Versions 2 and 3 follow the same branches as version 1, but compare the whole
                // random code instead of its first four characters.
                case 2:
                case 3:
                    SdkLogger.debug("Find third generation device in LAN");
                    String checkStrNew = klParams.randomCodeStr;
                    String randomStrNew = result.getRandomCode();
                    if (!TextUtils.isEmpty(klParams.deviceSSID)) {
                        if (klParams.deviceSSID.toLowerCase().endsWith("xxxx")) {

                            if (TextUtils.isEmpty(checkStrNew) || TextUtils.isEmpty(randomStrNew)) {
                                return false;
                            }

                            String pattern = MideaUtils.getDeviceTypeFromSSID(klParams.deviceSSID);
                            String targetPattern = MideaUtils.getDeviceTypeFromSSID(result.getDeviceSSID());

                            SdkLogger.info("User device type: " + pattern + " scan device type: "
                                    + targetPattern);

                            if (TextUtils.isEmpty(pattern)) {
                                boolean typeFlag = true;
                                // With no readable device type, the full random code alone decides
                                // the match.
                                boolean randomStrFlag = checkStrNew.equalsIgnoreCase(result.getRandomCode());
                                return typeFlag && randomStrFlag;
                            }
                            SdkLogger.info("User random str: " + checkStrNew +
                                    " scan random str: " + randomStrNew);
                            boolean typeFlag = pattern.equalsIgnoreCase(targetPattern);
                            boolean randomStrFlag = result.getRandomCode().equalsIgnoreCase(checkStrNew);
                            return typeFlag && randomStrFlag;

                        } else {

                            SdkLogger.info("User device SSID: " + klParams.deviceSSID +
                                    " scan device type: " + result.getDeviceSSID());
                            return klParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());

                        }

                    } else {

                        if (TextUtils.isEmpty(checkStrNew) || TextUtils.isEmpty(randomStrNew)) {
                            return false;
                        }
                        SdkLogger.info("User random str: " + checkStrNew +
                                " scan random str: " + randomStrNew);
                        return checkStrNew.equalsIgnoreCase(result.getRandomCode());
                    }

            }
            // Any UDP version not handled above is rejected.
            return false;

        }
    }

    /**
     * 配网步骤
     */
    public class ConfigStep extends DeviceConfigStep {
        /**
         * 剩余次数
         */
        public int retries;
        /**
         * 当前任务执行条件
         */
        public StepCondition condition;
        /**
         * 后续任务
         */
        public ConfigStep nextStep;

        public ConfigStep(MideaConfigStepName stepName, int retries) {
            // Step number and total start at 0 and are filled in later by advance and setTotal2 on
            // the head of the chain.
            super(0, 0, stepName);
            this.retries = retries;
            this.mideaDevice = device;
        }

        /**
         * 传递总步骤信息
         */
        public void setTotal2(int total) {
            // The total is pushed down the chain recursively, so calling it on the first step
            // updates every later step.
            this.total = total;
            if (nextStep != null) {
                nextStep.setTotal2(total);
            }

        }

        /**
         * 为本步骤及后续步骤编号，返回最后的编号
         */
        public int advance(int step) {
            // Numbers are assigned from 1 along the chain, and the last number is returned as the
            // total.
            this.step = step + 1;

            if (nextStep == null) {
                return this.step;
            }

            return nextStep.advance(this.step);
        }

        /**
         * 切换为下一步骤
         */
        public void scheduleNext() {
            // Locking the task keeps the move to the next step from interleaving with stop,
            // finishConfig or reportFailure on other threads.
            synchronized (KLConfigTask.this) {
                if (nextStep == null) {
                    finishConfig();
                } else {
                    Message message = handler.obtainMessage(1, nextStep);
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * A step without a condition simply advances on resume; otherwise the condition's callback
         * decides whether to advance or fail again.
         */
        public void runStep() {
            if (condition == null) {
                scheduleNext();
                return;
            }
            condition.notifyResult();
        }

        /**
         * 消耗一次重试次数
         *
         * @return true可以继续重试
         */
        public boolean consumeRetry() {
            // The count is clamped to 0, so repeated calls after the count is used up keep
            // returning false without going negative.
            retries--;
            if (retries < 0) {
                retries = 0;
                return false;
            }
            return true;
        }

    }

    /**
     * 当前任务执行条件
     */
    public abstract class StepCondition {
        public ConfigCallback callback;

        public StepCondition() {
        }

        public void setCallback(ConfigCallback callback) {
            this.callback = callback;
        }

        public abstract boolean check();

        /**
         * check runs on the calling thread, and the outcome is posted to the handler thread, so
         * the callback runs alongside step messages and is dropped if the looper has quit.
         */
        public final void notifyResult() {
            if (check()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null);
                    }
                });
            }
        }
    }

    /**
     * Wi-Fi连接条件
     */
    public class SsidMatchCondition extends StepCondition {
        public final String targetSsid;


        public SsidMatchCondition(String targetSsid) {
            this.targetSsid = targetSsid;
        }

        @Override
        public boolean check() {
            // A missing WifiInfo or an empty SSID counts as not connected.
            WifiInfo info = wifiManagerHelper.getWifiInfo();
            if (info == null || TextUtils.isEmpty(info.getSSID())) {
                return false;
            }
            String currentSsid = MideaUtils.parseSSID(info.getSSID()).toLowerCase();

            String ssid = MideaUtils.parseSSID(targetSsid).toLowerCase();

            // A target ending in xxxx is matched by its prefix up to and including the last
            // underscore; for example dev_ab_xxxx accepts dev_ab_1a2b but not dev_cd_1a2b, and any
            // other target must be equal, ignoring case.
            if (ssid.endsWith("xxxx")) {
                int index = ssid.lastIndexOf("_");
                return currentSsid.startsWith(ssid.substring(0, index + 1));
            } else {
                return currentSsid.equals(ssid);
            }


        }
    }

}
