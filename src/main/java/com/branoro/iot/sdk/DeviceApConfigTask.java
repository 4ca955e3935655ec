/*
 * Provisions a device through its own hotspot: the phone joins the device AP, finds the device
 * there by broadcast scan, may read its type and write an ID, sends the router credentials over a
 * device channel, then rejoins the router and searches for the device on it. Each stage is a
 * ConfigStep in a linked chain; a what-1 message carrying a step runs it on a private handler
 * thread, and onStepSuccess queues the next step or finishes. reportError either parks the task in
 * WAITING, from which resume sends what 2 to run the step's condition, or ends it. The UDP version
 * found in the AP picks the handler for the later steps.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.ap.DeviceApConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.event.MSmartEvent;
import com.branoro.iot.sdk.event.MSmartEventCenter;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 设备AP配网任务
 *
 */
public class DeviceApConfigTask extends BaseConfigTask {

    private final static String TAG = "DeviceApConfigTask";

    /**
     * 配置状态步骤，{@link #handler}在对应的线程顺序执行该状态步骤
     * <p>
     * 步骤执行分发为：{@link #reportStepUpdate} -> {@link #handler} -> {@link ConfigStep#onStepSuccess}
     */
    public volatile ConfigStep currentStep;

    /**
     * 连接设备AP热点的步骤，重新发现AP时从这一步重新开始
     */
    public volatile ConfigStep connectApStep;

    /**
     * Bound to the looper of the HandlerThread made in the constructor; step messages, resume
     * messages, condition callbacks and request results are all funnelled through it, so step
     * logic runs on that one thread. destroy quits its looper, after which nothing sent to it is
     * processed.
     */
    public Handler handler;

    /**
     * Application context taken from the params in start; the scan tasks and the system Wi-Fi
     * service lookups use it.
     */
    public Context appContext;
    /**
     * Only assigned when the params are the AP subtype. The steps change it during a run:
     * routerBSSID, deviceSSID, the random codes and, for some devices, the country fields.
     */
    public DeviceApConfigParams configParams;
    /**
     * Created in start with the configured SSID, then filled from the AP scan, the A0 query, the
     * ID write and the router search; the same object goes to notifyComplete on success and to
     * setError on failure.
     */
    public MideaDevice device;
    /**
     * Reply from the AP scan; it supplies the IP and port for every channel connect and the
     * capability flags that the third-generation handler and findDeviceInRouter check. start
     * resets it to null.
     */
    public DeviceScanResult scanResult;

    /**
     * Assigned only when connectDevice succeeds or when connectDeviceChannel creates one;
     * reconnectRouter and destroy close it.
     */
    public DeviceChannel deviceChannel;

    /**
     * Router search task; destroy stops it, and so does the AP rescan when the device hotspot
     * shows up again.
     */
    public DeviceSearchTask apFinder;

    /**
     * Created on the first rescanAp call and reused afterwards.
     */
    public WifiApScanTask rescanner;

    /**
     * Background reconnect job from startRouterReconnect, run on its own thread; destroy stops it.
     */
    public RouterReconnector routerReconnector;


    /**
     * Each task gets its own HandlerThread. Since destroy quits that looper and start accepts only
     * STATE_IDLE, which only this constructor sets, one instance serves a single provisioning run.
     */
    public DeviceApConfigTask() {
        HandlerThread configThread = new HandlerThread("ConfigThread");
        configThread.start();
        handler = new Handler(configThread.getLooper(), new StepHandler());
        state = TaskState.STATE_IDLE;
    }

    /**
     * configParams的Getter方法
     *
     * @return AP配网对应的参数
     */
    @Override
    public DeviceConfigParams getConfigParams() {
        return configParams;
    }


    /**
     * 配置参数的Setter方法
     *
     * @param params AP配网对应的参数
     */
    @Override
    public void setConfigParams(DeviceConfigParams params) {
        // Params of any other type are ignored, leaving the earlier configParams in place.
        if (params instanceof DeviceApConfigParams) {
            this.configParams = (DeviceApConfigParams) params;
        }
    }

    /**
     * 根据传入的路由器的认证方式返回认证方式对应的认证码
     *
     * @param authMode 路由器的认证方式
     * @return 认证方式对应的验证码
     */
    public static byte computeSecurityType(String authMode) {
        // Maps an auth string to a code, ignoring case: "wpa2-psk" uppercases to "WPA2-PSK",
        // contains WPA and no EAP, so 2; "WPA-EAP" gives 3; "WEP" gives 1; null, empty or anything
        // else, such as "OPEN", gives 0. Only the base writeWifiConfig packs this value.
        byte securityType = 0;
        if (!TextUtils.isEmpty(authMode)) {
            authMode = authMode.toUpperCase();

            if (authMode.contains("WPA") || authMode.contains("WPA2")) {
                if (authMode.contains("EAP")) {
                    securityType = 3;
                } else {
                    securityType = 2;
                }
            } else if (authMode.contains("WEP")) {
                securityType = 1;
            }
        }
        return securityType;
    }

    /**
     * AP配网开始调用的方法
     *
     * @param configParams AP配网对应的配置参数
     * @param callback     AP配网结果的回调
     */
    @Override
    public synchronized void start(DeviceConfigParams configParams, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // After stop, completion or a fatal error the state never returns to IDLE, so a second
        // start on the same instance throws.
        if (TaskState.STATE_IDLE != state) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }

        SdkLogger.info(TAG, "Start ap configuration: " + configParams.toString());
        this.appContext = configParams.getContext().getApplicationContext();
        setConfigParams(configParams);
        // Tracking events with id 1001 carry a key and a value, here the device SSID; the bare
        // 1002 event is sent only when the run ends.
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigStartConfig",
                "value", this.configParams == null ? "null" : this.configParams.deviceSSID));
        // With a router password, random codes are derived now from the router BSSID and password;
        // checkRouterSecurity derives them again after refreshing the BSSID, and the
        // third-generation Wi-Fi packet carries them to the device.
        if (!TextUtils.isEmpty(this.configParams.routerPassword)) {
            this.configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(this.configParams.routerBSSID, this.configParams.routerPassword));
        }
        // Must exist before the steps are built, because each ConfigStep constructor captures this
        // reference.
        this.device = new MideaDevice();
        this.device.setDeviceSSID(this.configParams.deviceSSID);

        setCallback(callback);

        // Leftovers from the params are cleared, and the state goes to RUNNING before the first
        // message is sent, since handleMessage drops every message while the task is not running.
        this.scanResult = null;
        this.deviceChannel = null;
        this.state = TaskState.STATE_RUNNING;

        /* 初始化配置步骤 */
        ConfigStep enableWifi = new ConfigStep(MideaConfigStepName.ENABLE_WIFI, 0);
        // The second constructor argument is the retry budget used by consumeRetry: zero for the
        // phone-side and router-side steps, one for finding the device in the AP, two for each
        // step that talks to the device over its channel.
        ConfigStep cnnectRouter = new ConfigStep(MideaConfigStepName.CONNECT_ROUTER, 0);
        ConfigStep connectAp = new ConfigStep(MideaConfigStepName.CONNECT_DEVICE_AP, 0);
        ConfigStep findDeviceInAp = new ConfigStep(MideaConfigStepName.FIND_DEVICE_IN_AP, 1);
        ConfigStep connectDevice = new ConfigStep(MideaConfigStepName.CONNECT_DEVICE, 2);
        ConfigStep writeDevId = new ConfigStep(MideaConfigStepName.WRITE_DEVICE_ID, 2);
        ConfigStep queryA0 = new ConfigStep(MideaConfigStepName.GET_DEVICE_BASIC_INFO, 2);
        ConfigStep writeWififigration = new ConfigStep(MideaConfigStepName.WRITE_WIFI_CONFIGURATION, 2);
        ConfigStep switchAp2Sta = new ConfigStep(MideaConfigStepName.SWITCH_STA, 2);
        ConfigStep reconnectRouter = new ConfigStep(MideaConfigStepName.RECONNECT_ROUTER, 0);
        ConfigStep findDeviceInRouter = new ConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 0);

        // The chain runs in this fixed order; the last step has no next, so its success goes to
        // finishConfig.
        enableWifi.next = cnnectRouter;
        cnnectRouter.next = connectAp;
        connectAp.next = findDeviceInAp;
        findDeviceInAp.next = connectDevice;
        connectDevice.next = queryA0;
        queryA0.next = writeDevId;
        writeDevId.next = writeWififigration;
        writeWififigration.next = switchAp2Sta;
        switchAp2Sta.next = reconnectRouter;
        reconnectRouter.next = findDeviceInRouter;

        this.currentStep = enableWifi;
        // Kept so rescanAp can restart the chain from joining the device hotspot.
        this.connectApStep = connectAp;

        // assignSteps numbers the chain from 1: enableWifi gets 1 and findDeviceInRouter gets 11,
        // and the call returns 11, which applyTotal then writes into every step as the total.
        int steps = this.currentStep.assignSteps(0);
        this.currentStep.applyTotal(steps);

        // Starts the chain on the handler thread; start returns at once and all results come back
        // through the callback.
        Message message = handler.obtainMessage(1, this.currentStep);
        handler.sendMessage(message);
    }

    /**
     * 通知最新的配置步骤状态
     * @param step 最新的配置步骤状态
     */
    public final synchronized void reportStepUpdate(DeviceConfigStep step) {
        // Synchronized on the task like the other entry points that report to the callback; logs,
        // sends a tracking event with the step name, then passes the step on through
        // notifyStepUpdate.
        SdkLogger.info(TAG, "Device ap config step update: " + step.getStepName());
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigStepUpdate",
                "value", step == null ? "stepNull" : step.getStepName().toString()));
        notifyStepUpdate(step);
    }

    /**
     * 恢复配置流程的执行
     */
    @Override
    public synchronized void resume() {
        // Only a task parked by a retryable reportError can be resumed.
        if (TaskState.STATE_WAITING != state) {
            throw new IllegalStateException("MideaDevice ap config is not waiting,can not resume it!");
        }

        SdkLogger.info(TAG, "Resume ap configuration!");
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigResume",
                "value", currentStep == null ? "stepnull" : currentStep.getStepName().toString()));
        // what 2 makes handleMessage call runCondition on the current step: with no condition
        // attached the step counts as done and the next one is queued; otherwise the condition
        // picks onFinish or onError.
        state = TaskState.STATE_RUNNING;
        handler.sendEmptyMessage(2);
    }

    /**
     * 结束本次配置流程
     */
    @Override
    public synchronized void stop() {
        // Sends the same closing 1002 event as finishConfig and a fatal reportError, and sets
        // STOPPED before destroy, so callbacks still in flight see a task that is not running and
        // return.
        SdkLogger.info(TAG, "Stop ap configuration!");
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigStop",
                "value", currentStep == null ? "stepnull" : currentStep.getStepName().toString()));

        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
        state = TaskState.STATE_STOPPED;
        destroy();
    }

    /**
     * 销毁AP配网流程
     *
     */
    @Override
    public void destroy() {
        // Pending step and resume messages are removed before the looper quits, so none of them
        // can run a step after this point.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.getLooper().quit();
        }
        // Each of these may be null when the run ends before reaching the step that creates it.
        if (deviceChannel != null) {
            deviceChannel.close();
        }

        if (apFinder != null) {
            apFinder.stop();
        }

        if (routerReconnector != null) {
            routerReconnector.stop();
        }
        super.destroy();
    }

    /**
     * Handler回调，在这里根据当前配置需要执行的步骤进行相应的操作
     */
    public class StepHandler implements Handler.Callback {

        /**
         * 发现设备后，按设备协议版本处理其余配置步骤的回调
         */
        public Handler.Callback nextCallback;

        /**
         * Every message is dropped once the task is not running. what 1 makes the carried step
         * current, reports it, and runs the phone-side steps here; any other step name goes to
         * nextCallback, which findDeviceInAp sets by UDP version, and throws if none has been
         * chosen yet. what 2 reruns the current step's condition after resume.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (!state.isRunning()) {
                return true;
            }
            switch (msg.what) {
                case 1: {
                    currentStep = (ConfigStep) msg.obj;
                    reportStepUpdate(currentStep);
                    switch (currentStep.getStepName()) {
                        case ENABLE_WIFI: {
                            enableWifi();
                            break;
                        }

                        case CONNECT_ROUTER: {
                            // Router security is checked only when the SDK asks for it; otherwise
                            // the step passes straight through.
                            if (MideaSDK.getInstance().isNeedCheckRouterPassword()) {
                                checkRouterSecurity();
                            } else {
                                currentStep.onStepSuccess();
                            }
                            break;
                        }

                        case CONNECT_DEVICE_AP: {
                            connectApWifi();
                            break;
                        }

                        case FIND_DEVICE_IN_AP: {
                            findDeviceInAp();
                            break;
                        }

                        default: {
                            if (nextCallback != null) {
                                return nextCallback.handleMessage(msg);
                            } else {
                                throw new IllegalStateException();
                            }
                        }
                    }
                    break;
                }

                case 2: {
                    if (state.isRunning()) {
                        currentStep.runCondition();
                    }
                    break;
                }
            }
            return true;
        }

        /**
         * 使能Wi-Fi操作
         */
        public void enableWifi() {
            // Wi-Fi already on is an immediate success; otherwise a WifiEnableTask with a timeout
            // of 5000 runs on the handler thread and returns 0 when Wi-Fi came on.
            if (wifiManagerHelper.isWifiEnabled()) {
                currentStep.onStepSuccess();
            } else {
                int code = new WifiEnableTask(appContext).setTimeout(5000).call();
                if (code == 0) {
                    // The enable call blocks, so the state is checked again in case the task was
                    // stopped meanwhile.
                    if (state.isRunning()) {
                        currentStep.onStepSuccess();
                    }
                } else if (state.isRunning()) {
                    SdkLogger.info(TAG, "Enable WiFi failed");
                    final MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_ENABLE_WIFI_FAILED, "Enable wifi timeout");
                    // On failure the step gets a condition that tests Wi-Fi again on resume: if it
                    // is on by then the step succeeds, if not the same retryable error is reported
                    // and the task waits again.
                    currentStep.condition = new ConfigCondition() {
                        @Override
                        public boolean checkCondition() {
                            return wifiManagerHelper.isWifiEnabled();
                        }
                    };
                    currentStep.condition.setCallback(new ConfigCallback() {
                        @Override
                        public void onFinish() {
                            if (state.isRunning()) {
                                currentStep.onStepSuccess();
                            }
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            if (state.isRunning()) {
                                reportError(errorMessage, true);
                            }
                        }
                    });
                    reportError(errorMessage, true);
                }
            }
        }

        /**
         * 检测路由器的安全性
         */
        public void checkRouterSecurity() {
            // An empty security string, or one that contains "eap" in any case, is fatal:
            // "WPA2-EAP" lowercases to "wpa2-eap" and ends the task with the unsupported-security
            // error.
            if (TextUtils.isEmpty(configParams.routerSecurityParams) || configParams.routerSecurityParams.toLowerCase().contains("eap")) {
                SdkLogger.warn(TAG, "Router security type unsupported: " + configParams.routerSecurityParams);
                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED, "Router security type unsupported", null);
                reportError(error, false);

            } else {
                WifiInfo info = wifiManagerHelper.getWifiInfo();
                // The BSSID comes from the current connection, falling back to the MAC helper when
                // that is null or empty; an empty result keeps whatever routerBSSID the params
                // already had.
                String bssid = info == null ? null : info.getBSSID();
                if (bssid == null || bssid.length() == 0) {
                    bssid = Util.getLocalMacAddressFromIp();
                }

                if (TextUtils.isEmpty(bssid) == false) {
                    configParams.routerBSSID = bssid;
                }
                // The codes are derived again with the possibly refreshed BSSID; this runs whether
                // or not a password is set, unlike the check in start.
                configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(configParams.routerBSSID, configParams.routerPassword));
                currentStep.onStepSuccess();
            }
        }

        /**
         * 连接设备AP热点
         */
        public void connectApWifi() {
            // Stays -1 when there is no Wi-Fi helper, which leads to the generic connect-failed
            // error below.
            int connectResult = -1;
            // When the configured SSID ends in the literal "xxxx", no join is tried: the step
            // reports a retryable connect failure, and on resume the prefix condition checks the
            // SSID the phone is on; on a match that real SSID replaces the configured one.
            if (configParams.deviceSSID.endsWith("xxxx")) {
                SdkLogger.info(TAG, "device ap is endwith xxxx");
                currentStep.condition = new SsidPrefixCondition(configParams.deviceSSID);
                currentStep.condition.setCallback(new ConfigCallback() {
                    @Override
                    public void onFinish() {
                        WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // The system reports SSIDs in double quotes, so "\"dev_1234\"" becomes
                        // dev_1234 here; an unquoted value is kept as it is.
                        String ssid = wifiManager.getConnectionInfo().getSSID();
                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        // findDeviceInAp filters scan replies by this SSID, so it has to hold the
                        // network actually joined.
                        configParams.deviceSSID = ssid;
                        currentStep.onStepSuccess();
                    }

                    @Override
                    public void onError(MideaErrorMessage error) {
                        reportError(error, true);
                    }
                });
                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED, "MideaDevice ap connect failed", null);
                reportError(error, true);
                return;
            }
            if (wifiManagerHelper != null) {
                // connectWifi returns 0 on success; -3 and -2 are mapped below to the
                // wrong-password and timeout errors, any other value to a plain connect failure.
                connectResult = wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
            }
            // The join blocks, so the result is used only if the task is still running.
            if (state.isRunning()) {
                if (connectResult == 0) {
                    currentStep.onStepSuccess();
                } else {
                    // Every failure code attaches the same prefix condition: if the phone is on a
                    // matching hotspot when resumed, the joined SSID is adopted and the step
                    // succeeds; otherwise the condition's error is reported and the task waits
                    // again.
                    currentStep.condition = new SsidPrefixCondition(configParams.deviceSSID);
                    currentStep.condition.setCallback(new ConfigCallback() {
                        @Override
                        public void onFinish() {
                            WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            String deviceSSID = wifiManager.getConnectionInfo().getSSID();
                            deviceSSID = MideaUtils.parseSSID(deviceSSID);
                            configParams.deviceSSID = deviceSSID;
                            currentStep.onStepSuccess();
                        }

                        @Override
                        public void onError(MideaErrorMessage error) {
                            reportError(error, true);
                        }
                    });
                    MideaErrorMessage error;
                    if (-3 == connectResult) {
                        error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_PWD_WRONG, "MideaDevice ap password wrong", null);
                        reportError(error, true);
                    } else if (-2 == connectResult) {
                        error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_TIMEOUT, "MideaDevice ap connect timeout", null);
                        reportError(error, true);
                    } else {
                        error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED, "MideaDevice ap connect failed", null);
                        reportError(error, true);
                    }
                }
            }
        }

        /**
         * 连接设备操作
         */
        public void connectDevice() {
            // Opens a new channel keyed by the serial and ID from the AP scan, with auto-reconnect
            // off so a failure surfaces once through onConnectFailed; the deviceChannel field is
            // only assigned when the connection succeeds.
            final DeviceChannel deviceChannel2 = new DeviceChannel(device.getDeviceSN(), device.getDeviceID());
            deviceChannel2.setAutoReconnect(false);
            deviceChannel2.addListener(new DeviceChannel.ChannelListener() {
                @Override
                public void onConnected(DeviceChannel channel) {
                    if (state.isRunning()) {
                        SdkLogger.info(TAG, "Connect device success!");
                        deviceChannel = channel;
                        // The listener unregisters itself so later events on the same channel
                        // cannot trigger step logic again.
                        deviceChannel.removeListener(this);
                        currentStep.onStepSuccess();
                    }
                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int errorCode) {
                    if (state.isRunning()) {
                        MideaErrorMessage error;
                        channel.removeListener(this);
                        // CONNECT_DEVICE has two retries: each rejoins the device hotspot and
                        // builds a new channel through connectDevice; after the third failure a
                        // prefix condition is attached so a resume on a matching hotspot tries
                        // connectDevice again.
                        if (currentStep.consumeRetry()) {
                            SdkLogger.warn(TAG, "Connect device failed,retry it!");
                            if (state.isRunning()) {
                                String ssid = configParams.deviceSSID;
                                String securityType = configParams.deviceSecurityParams;
                                String pwd = configParams.devicePassword;
                                wifiManagerHelper.connectWifi(ssid, securityType, pwd, null);
                                connectDevice();
                            }
                        } else {
                            currentStep.condition = new SsidPrefixCondition(configParams.deviceSSID);
                            currentStep.condition.setCallback(new ConfigCallback() {
                                @Override
                                public void onFinish() {
                                    connectDevice();
                                }

                                @Override
                                public void onError(MideaErrorMessage error) {
                                    reportError(error, true);
                                }
                            });
                            // Channel error -2 is reported as a connect exception and any other
                            // code as a plain failure; both leave the task waiting for resume.
                            if (-2 == errorCode) {
                                SdkLogger.error(TAG, "Connect device exception!");
                                error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_EXCEPTION, "MideaDevice connect exception!", null);
                                reportError(error, true);
                            } else {
                                SdkLogger.error(TAG, "Connect device failed!");
                                error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_FAILED, "MideaDevice connect failed!", null);
                                reportError(error, true);
                            }
                        }
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {
                    SdkLogger.debug(TAG, "disconnected devicechannel="+channel.getDeviceSN());
                }
            });

            // The address from the AP scan is given last, after the listener is attached, so the
            // connect outcome reaches that listener.
            String host = scanResult.getDeviceIP();
            int port = scanResult.getDevicePort();
            deviceChannel2.updateIPAndPort(host, port);
        }

        /**
         * 连接设备ap热点后去发现设备，并且在这里根据发现的Wi-Fi设备的协议版本，决定使用哪种连接方式连接设备
         */
        public void findDeviceInAp() {
            // Scans with a timeout of 30000 for replies whose SSID equals the configured device
            // SSID, ignoring case, with verification on; the broadcast receive port is opened just
            // before the scan runs.
            final DeviceScanTask scanTask = new DeviceScanTask();

            scanTask.setContext(appContext).setTimeout(30000).setFilter(new DeviceScanTask.ScanResultFilter() {
                @Override
                public boolean accept(DeviceScanResult result) {
                    return configParams.deviceSSID.equalsIgnoreCase(result.getDeviceSSID());
                }
            }).setVerify(true);

            DeviceBroadcastManager.getInstance().startListenReceivePort();

            scanTask.setCallback(new MideaDataCallback<DeviceScanResult>() {
                @Override
                public void onComplete(DeviceScanResult deviceScanResult) {
                    // Modules that advertise extra fields and last-error support may report a
                    // non-zero error code; it is passed to reportErrorInfo with the current Wi-Fi
                    // info but does not stop the flow.
                    if (deviceScanResult.isEnableExtra() && deviceScanResult.isSupportExtraLastErrorCode()) {
                        if (deviceScanResult.getErrorCode() != 0) {
                            Map<String, Object> extras = device.getMap();
                            extras.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.setErrorType(ErrorType.MODULE);
                            errorInfo.setErrorCode(deviceScanResult.getErrorCode());
                            errorInfo.setMsg("module report error");
                            reportErrorInfo(deviceScanResult.getDeviceSN(), deviceScanResult.getTimeStamp(), errorInfo, extras);
                        }
                    }
                    if (state.isRunning()) {
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();
                        scanResult = deviceScanResult;
                        device.setUdpVersion(deviceScanResult.getUdpVersion());
                        device.setDeviceSN(deviceScanResult.getDeviceSN());
                        device.setDeviceID(deviceScanResult.getDeviceID());
                        device.setDeviceSSID(deviceScanResult.getDeviceSSID());
                        device.setProtocolVersion(deviceScanResult.getProtocolVersion());
                        // The high and low extra bytes form one 16-bit value stored as decimal
                        // text: high 0x01 and low 0xFF give 0x01FF, stored as "511"; the masks
                        // stop a negative byte from spreading sign bits.
                        device.setAdditionalFeatures(String.valueOf((deviceScanResult.getExtraHigh() << 8 & 0xFF00) | (deviceScanResult.getExtraLow() & 0xFF)));

                        // A zero type is left unset so the A0 query or the router search can fill
                        // it in later.
                        if (deviceScanResult.getDeviceType() != 0) {
                            device.setDeviceType(Util.byteToHexString(deviceScanResult.getDeviceType()));
                        }
                        device.setDeviceSubtype(Short.toString(deviceScanResult.getDeviceSubType()));
                        // UDP versions 2 and 3 get ThirdGenStepHandler, 0 and 1 get
                        // NormalStepHandler, and any other value is a fatal unsupported-protocol
                        // error; nextCallback has to be set before onStepSuccess queues
                        // CONNECT_DEVICE, which the base handler does not handle.
                        if (deviceScanResult.getUdpVersion() == 2 || deviceScanResult.getUdpVersion() == 3) {
                            SdkLogger.info(TAG, "MideaDevice ap configuration type is third and four generation!");
                            nextCallback = new ThirdGenStepHandler();
                            currentStep.onStepSuccess();
                        } else if (deviceScanResult.getUdpVersion() == 0 || deviceScanResult.getUdpVersion() == 1) {
                            SdkLogger.info(TAG, "MideaDevice ap configuration type is normal!");
                            nextCallback = new NormalStepHandler();
                            currentStep.onStepSuccess();
                        } else {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_NOT_SUPPORT, "Ap config protocol version not support", null);
                            reportError(error, false);
                        }
                    }
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    if (state.isRunning()) {
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();
                        // FIND_DEVICE_IN_AP has one retry: the first timeout rejoins the hotspot
                        // and scans again once joined, and a failed rejoin is fatal. The second
                        // timeout attaches a prefix condition whose onFinish reruns this same scan
                        // task, and waits for resume.
                        if (currentStep.consumeRetry()) {
                            SdkLogger.warn(TAG, "Find device in AP timeout,retry it!");
                            WifiManagerHelper callback = wifiManagerHelper;
                            String ssid = configParams.deviceSSID;
                            String securityParams = configParams.deviceSecurityParams;
                            String devicePassword = configParams.devicePassword;
                            callback.connectWifi(ssid, securityParams, devicePassword, new WifiManagerHelper.ConnectListener() {
                                @Override
                                public void onSuccess() {
                                    findDeviceInAp();
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_TIMEOUT, "MideaDevice ap retry connect timeout", null);
                                    reportError(error, false);
                                }
                            });
                        } else {
                            currentStep.condition = new SsidPrefixCondition(configParams.deviceSSID);
                            currentStep.condition.setCallback(new ConfigCallback() {
                                @Override
                                public void onFinish() {
                                    scanTask.run();
                                }

                                @Override
                                public void onError(MideaErrorMessage error) {
                                    reportError(error, false);
                                }
                            });
                            MideaErrorMessage condition = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_TIMEOUT, "Find device in AP timeout!", null);
                            reportError(condition, true);
                        }
                    }
                }
            });

            //开始在AP中扫描设备
            scanTask.run();
        }

        /**
         * 连接设备通道并等待连接结果
         *
         * @return 设备通道是否已连接
         */
        public boolean connectDeviceChannel() {
            // Blocks the calling thread, the handler thread on every path shown, until the channel
            // reports connected or failed; the await has no time limit, so it returns only after
            // one of those callbacks or an interrupt. The answer is whatever isConnected says
            // afterwards.
            final CountDownLatch channelCountDown = new CountDownLatch(1);
            DeviceChannel.ChannelListener channelListener = new DeviceChannel.ChannelListener() {

                @Override
                public void onConnected(DeviceChannel channel) {
                    channel.removeListener(this);
                    channelCountDown.countDown();
                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int errorCode) {
                    channel.removeListener(this);
                    channelCountDown.countDown();
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {
                }
            };

            // Reuses the existing channel, such as one that has since dropped, and otherwise
            // creates one with the device's current serial and ID.
            if (deviceChannel == null) {
                deviceChannel = new DeviceChannel(device.getDeviceSN(), device.getDeviceID());
            }
            deviceChannel.addListener(channelListener);
            deviceChannel.updateIPAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
            try {
                channelCountDown.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; the return value then reflects the channel's
                // state at that moment.
                e.printStackTrace();
            }
            return deviceChannel.isConnected();
        }


        /**
         * 给设备写路由器的SSID、密码和认证方式
         *
         */
        public void writeWifiConfig() {
            // NormalStepHandler's version: makes sure a channel is connected, then sends the
            // router SSID, password and computeSecurityType code in a WifiConfigPacket and expects
            // a ResponseCode back.
            if (!state.isRunning()) {
                return;
            }
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connectDeviceChannel()) {
                    if (!state.isRunning()) {
                        return;
                    } else {
                        // WRITE_WIFI_CONFIGURATION has two retries; each rejoins the device
                        // hotspot and calls this method again, which tries the channel again. Once
                        // they are spent, the IO error is fatal.
                        if (currentStep.consumeRetry()) {
                            SdkLogger.info(TAG, "Write wifi configuration failed ,retry it!");
                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                            writeWifiConfig();
                        } else {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                            reportError(error, false);
                        }
                        return;
                    }
                }
                if (!state.isRunning()) {
                    return;
                }
            }

            byte securityType = computeSecurityType(configParams.routerSecurityParams);
            WifiConfigPacket packet = new WifiConfigPacket(configParams.routerSSID, configParams.routerPassword, securityType);
            TransportRequest request = new TransportRequest(device.getDeviceID(), (short) 0x68, (short) 0x8068, packet.getPayload());
            request.setResponseParser(new ResponseClass(ResponseCode.class));
            request.setCodec(deviceChannel);
            request.setHighPriority(true);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest sentRequest, RequestResult result) {
                    // The result arrives on a transport thread; it is posted back to the handler
                    // so step state only changes there, and the state is checked both before and
                    // after the hop because a stop can come in between.
                    if (!state.isRunning())
                        return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning())
                                return;
                            MideaErrorMessage error;
                            // Transport code 0 with device code 0 is success. A non-zero device
                            // code, transport codes 1 and 4, and unknown codes are fatal; codes 2
                            // and 3 use the retry budget before becoming fatal IO and timeout
                            // errors.
                            if (result.getCode() == 0) {
                                if (((ResponseCode) result.getData()).code == 0) {
                                    SdkLogger.info(TAG, "Write wifi configuration success!");
                                    currentStep.onStepSuccess();
                                } else {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration return error", null);
                                    reportError(error, false);
                                }
                            } else if (1 == result.getCode()) {
                                error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL, "Write wifi configuration datagram illegal", null);
                                reportError(error, false);
                            } else if (2 == result.getCode()) {
                                if (currentStep.consumeRetry()) {
                                    SdkLogger.info(TAG, "Write wifi configuration failed ,retry it!");
                                    wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                                    writeWifiConfig();
                                } else {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                                    reportError(error, false);
                                }
                            } else if (3 == result.getCode()) {
                                if (currentStep.consumeRetry()) {
                                    SdkLogger.info(TAG, "Write wifi configuration failed ,retry it!");
                                    wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                                    writeWifiConfig();
                                } else {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_TIMEOUT, "Write wifi configuration timeout", null);
                                    reportError(error, false);
                                }
                            } else if (4 == result.getCode()) {
                                error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL, "Write wifi configuration response illegal", null);
                                reportError(error, false);
                            } else {
                                error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration failed", null);
                                reportError(error, false);
                            }
                        }
                    });
                }
            });
        }


        /**
         * 获取设备A0指令信息
         *
         */
        public void queryBasicInfo() {
            if (!state.isRunning()) {
                return;
            }

            // The query is skipped when the type and a subtype other than "0" are already known,
            // for example from the AP scan; a subtype of "0" counts as unknown and is queried.
            if (device != null
                    && !TextUtils.isEmpty(device.getDeviceType())
                    && !TextUtils.isEmpty(device.getDeviceSubtype())
                    && !"0".equalsIgnoreCase(device.getDeviceSubtype())) {
                currentStep.onStepSuccess();
                return;
            }
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connectDeviceChannel()) {
                    if (!state.isRunning()) {
                        return;
                    } else {
                        if (currentStep.consumeRetry()) {
                            // GET_DEVICE_BASIC_INFO has two retries, each rejoining the device
                            // hotspot before calling this method again.
                            SdkLogger.info(TAG, "Query A0 failed ,retry it!");
                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                            queryBasicInfo();
                        } else {
                            SdkLogger.info(TAG, "Get dev basic info failed as connect device failed........");
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Get device A0 IO Exception", null);
                            reportError(error, false);
                        }
                        return;
                    }
                }
                if (!state.isRunning()) {
                    return;
                }
            }
            // The A0 request wraps a BlePacket built from the scanned device type, a random byte
            // and a 19-byte zeroed body; it needs a response, allows transport retries and has a
            // timeout of 10000.
            BlePacket blePacket = new BlePacket(scanResult.getDeviceType(), FrameUtil.randomByte(), (byte) 0xA0, new byte[19]);
            TransportRequest request = new TransportRequest();
            request.setPath(device.getDeviceID()).setCommand((short) 0x20);
            request.setSubCommand((short) 0x8020);
            request.setTimeout(10000).setResponseRequired(true).setRetryEnabled(true);
            request.setHighPriority(true).setPayload(blePacket.buildPacket());
            request.setCodec(deviceChannel);
            request.setResponseParser(new ResponseClass(DeviceStatusResult.class));
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest sentRequest, RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            if (result.getCode() == 0) {
                                DeviceStatusResult deviceStatusResult = (DeviceStatusResult) result.getData();
                                String deviceType = Util.byteToHexString(deviceStatusResult.getType());
                                short subType = deviceStatusResult.getSequence();
                                // The type taken from the SSID wins when it differs: a helper
                                // result of "0xAC" is compared as "AC", and it replaces the
                                // reported type unless the two match ignoring case. Only a
                                // lowercase "0x" is stripped.
                                String typeFromSSID = MideaUtils.getDeviceTypeFromSSID(device.getDeviceSSID());
                                if (!TextUtils.isEmpty(typeFromSSID)) {
                                    typeFromSSID = typeFromSSID.replace("0x", "");
                                    if (!TextUtils.isEmpty(typeFromSSID) && !typeFromSSID.equalsIgnoreCase(deviceType)) {
                                        deviceType = typeFromSSID;
                                    }
                                }
                                device.setDeviceType(deviceType);
                                device.setDeviceSubtype(Short.toString(subType));
                                SdkLogger.info(TAG, String.format("Get device a0 info success, device type: %s subType: %s",
                                        device.getDeviceType(), device.getDeviceSubtype()));
                                currentStep.onStepSuccess();
                            } else {
                                if (1 == result.getCode()) {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_PROTOCOL_ILLEGAL, "Query A0 datagram illegal", null);
                                    reportError(error, false);
                                } else if (2 == result.getCode()) {
                                    // Transport code 2 uses the retry budget, rejoining the
                                    // hotspot before querying again; once spent, the IO error is
                                    // fatal.
                                    if (currentStep.consumeRetry()) {
                                        SdkLogger.info(TAG, "Get device a0 info failed ,retry it!");
                                        wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                                        queryBasicInfo();
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Query A0 IO Exception", null);
                                        reportError(error, false);
                                    }
                                } else if (3 == result.getCode()) {
                                    // Code 3 is not treated as an error here: the step succeeds
                                    // with subtype "0" and keeps whatever type was already known.
                                    device.setDeviceSubtype("0");
                                    SdkLogger.info(TAG, String.format("Get device a0 info success, device type: %s subType: %s",
                                            device.getDeviceType(), device.getDeviceSubtype()));
                                    currentStep.onStepSuccess();
                                } else if (4 == result.getCode()) {
                                    SdkLogger.info(TAG, "Get device a0 info failed as response result illegal");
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
            });
        }

        /**
         * 给设备写ID操作
         *
         */
        public void writeDeviceId() {
            if (!state.isRunning()) {
                return;
            }

            // An ID counts as missing when it is empty, twelve zeros, or "0"; any other ID skips
            // the write and the step succeeds at once.
            if (TextUtils.isEmpty(device.getDeviceID())
                    || "000000000000".equals(device.getDeviceID())
                    || "0".equals(device.getDeviceID())) {
                SdkLogger.info(TAG, "Device id is empty,need write");
                if (deviceChannel == null || !deviceChannel.isConnected()) {
                    SdkLogger.info(TAG, "Device channel not connected");
                    if (!connectDeviceChannel()) {
                        // WRITE_DEVICE_ID has two retries, each rejoining the device hotspot
                        // before trying again; after that the write-ID error is fatal.
                        if (currentStep.consumeRetry()) {
                            SdkLogger.info(TAG, "Write device ID failed ,retry it!");
                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                            writeDeviceId();
                        } else {
                            SdkLogger.info(TAG, "Write device ID failed");
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_FAILED, "Write device id IO Exception", null);
                            reportError(error, false);
                        }
                        return;
                    }
                    if (!state.isRunning()) {
                        SdkLogger.info(TAG, "Device state not running.");
                        return;
                    }
                }
                // The new ID is derived from the serial number and the device type, so
                // queryBasicInfo must run first when the type is still unknown. In the step chain,
                // GET_DEVICE_BASIC_INFO therefore comes before WRITE_DEVICE_ID.
                WriteIdPacket writeId = new WriteIdPacket(device.getDeviceSN(), MideaUtils.createDeviceID(device.getDeviceSN(), device.getDeviceType()));
                // The request is keyed by the current, still unset ID; it needs a response, allows
                // transport retries and has a timeout of 6000.
                TransportRequest request = new TransportRequest(device.getDeviceID(), (short) 0x43, (short) 0x8043, writeId.toBytes());
                request.setCodec(deviceChannel);
                request.setHighPriority(true);
                request.setRetryEnabled(true);
                request.setResponseRequired(true);
                request.setTimeout(6000);
                request.setResponseParser(new ResponseClass(HexDataPacket.class));
                request.execute(null, new Command() {
                    @Override
                    public void execute(TransportRequest sentRequest, RequestResult result) {
                        if (!state.isRunning()) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!state.isRunning()) {
                                    return;
                                }
                                if (result.getCode() == 0) {
                                    // The reply body is hex; a 12-character body is turned into
                                    // decimal text before use, any other length is stored as
                                    // received. The channel gets the same ID so later requests
                                    // keyed by device ID match.
                                    String deviceID = ((HexDataPacket) result.getData()).getHexBody();
                                    SdkLogger.info(TAG, "Write device id success: " + deviceID);
                                    if (deviceID.length() == 12) {
                                        deviceID = Util.hexToDecString(deviceID);
                                    }
                                    device.setDeviceID(deviceID);
                                    deviceChannel.setDeviceID(deviceID);
                                    currentStep.onStepSuccess();
                                } else {
                                    if (1 == result.getCode()) {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_PROTOCOL_ILLEGAL, "Write device id datagram illegal", null);
                                        reportError(error, false);
                                    } else if (2 == result.getCode()) {
                                        // Codes 2 and 3 share the retry budget and rejoin the
                                        // hotspot before writing again; once it is spent they
                                        // become fatal IO and timeout errors.
                                        if (currentStep.consumeRetry()) {
                                            SdkLogger.info(TAG, "Write device id socket failed ,retry it!");
                                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                                            writeDeviceId();
                                        } else {
                                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_SOCKET_EXCEPTION, "Write device id IO Exception", null);
                                            reportError(error, false);
                                        }
                                    } else if (3 == result.getCode()) {
                                        if (currentStep.consumeRetry()) {
                                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                                            writeDeviceId();
                                            SdkLogger.info(TAG, "Write device id failed ,retry it!");
                                        } else {
                                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_TIMEOUT, "Write device id timeout", null);
                                            reportError(error, false);
                                        }
                                    } else if (4 == result.getCode()) {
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
            } else {
                SdkLogger.info(TAG, "No need to write device: " + device.getDeviceID());
                currentStep.onStepSuccess();
            }
        }

        /**
         * 连接路由器操作
         */
        public void reconnectRouter() {

            // The device channel is closed first, since the phone is about to leave the device
            // hotspot.
            if (deviceChannel != null) {
                deviceChannel.close();
            }

            SdkLogger.warn("handleReconnectRouter params=" + configParams);
            int code;
            // On Android 10 and later, when the app also targets that level, the three-argument
            // connectWifi is used; otherwise the four-argument one with no listener. Both return 0
            // on success.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MideaSDK.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                SdkLogger.debug("releasewifi","释放Wi-Fi连接");
                 code = wifiManagerHelper.connectWifi(configParams.routerSSID, configParams.routerSecurityParams, configParams.routerPassword);
            } else {
                 code = wifiManagerHelper.connectWifi(configParams.routerSSID, configParams.routerSecurityParams, configParams.routerPassword, null);
            }
            SdkLogger.debug("releasewifi","释放Wi-Fi连接完成"+code+state.isRunning());
            if (state.isRunning()) {
                // On success the router BSSID is refreshed from the live connection, keeping the
                // old value when none is reported.
                if (code == 0) {
                    SdkLogger.debug("releasewifi", "释放Wi-Fi连接完成" + code + state.isRunning());
                    WifiInfo wifiInfo = wifiManagerHelper.getWifiInfo();
                    String bssid = (wifiInfo != null) ? wifiInfo.getBSSID() : null;
                    if (!TextUtils.isEmpty(bssid)) {
                        configParams.routerBSSID = bssid;
                    }

                    currentStep.onStepSuccess();
                } else {
                    // Any non-zero code hands over to the background reconnect, which keeps the
                    // code to pick the error message.
                    startRouterReconnect(code);
                }
            }
        }

        /**
         * 开启路由器重连线程，重连路由器操作
         *
         * @param connectCode 路由器连接错误码
         */
        public final void startRouterReconnect(final int connectCode) {
            // Runs a RouterReconnector on its own thread, given the device serial, the random code
            // string, whether a random code was stored on the device, and the device SSID.
            routerReconnector = new RouterReconnector(device.getDeviceSN(), configParams.randomCodeStr, !TextUtils.isEmpty(device.getRandomCode()), configParams.deviceSSID);
            routerReconnector.setListener(new RouterReconnector.ReconnectListener() {
                @Override
                public void onReconnect(boolean success) {
                    if (success) {
                        currentStep.onStepSuccess();
                    } else {
                        // A failed reconnect attaches an always-true condition, so resume takes
                        // the BSSID of whatever network the phone is on and moves on. The error
                        // follows the first connect code: -3 wrong password, -2 timeout, anything
                        // else a plain failure; all are retryable.
                        ConfigCondition condition = new ConfigCondition() {
                            @Override
                            public boolean checkCondition() {
                                return true;
                            }
                        };
                        condition.setCallback(new ConfigCallback() {
                            @Override
                            public void onFinish() {
                                WifiInfo wifiInfo = wifiManagerHelper.getWifiInfo();
                                String bssid = wifiInfo != null ? wifiInfo.getBSSID() : null;
                                if (!TextUtils.isEmpty(bssid)) {
                                    configParams.routerBSSID = bssid;
                                }
                                currentStep.onStepSuccess();
                            }

                            @Override
                            public void onError(MideaErrorMessage error) {
                                reportError(error, true);
                            }
                        });
                        MideaErrorMessage error;
                        if (connectCode == -3) {
                            error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_PWD_WRONG, "Reconnect router password wrong", null);
                            currentStep.condition = condition;
                            reportError(error, true);
                        } else if (connectCode == -2) {
                            error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_TIMEOUT, "Reconnect router timeout", null);
                            currentStep.condition = condition;
                            reportError(error, true);
                        } else {
                            error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_FAILED, "Reconnect router connect failed", null);
                            currentStep.condition = condition;
                            reportError(error, true);
                        }
                    }
                }
            });
            new Thread(routerReconnector).start();
        }

        /**
         * 在路由器中寻找设备的操作
         *
         * @param hasRetry 传给设备搜索任务的重试标记
         */
        public void findDeviceInRouter(final boolean hasRetry) {
            // Searches for a device whose serial matches ignoring case, with a timeout of 90000;
            // hasRetry goes to DeviceSearchTask unchanged, true from NormalStepHandler and false
            // from ThirdGenStepHandler.
            apFinder = new DeviceSearchTask(hasRetry);
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            apFinder.setContext(appContext).setDeviceSn(device.getDeviceSN()).setRandomCode(configParams.randomCodeStr).setTimeout(90000).setFilter(new DeviceScanTask.ScanResultFilter() {
                @Override
                public boolean accept(DeviceScanResult result) {
                    // The serial compared here is the one read from the AP scan or written back
                    // later in the run.
                    return result.getDeviceSN().equalsIgnoreCase(device.getDeviceSN());
                }
            }).setWanListener(new WanDeviceFinder.WanFinderListener() {
            }).setCallback(new MideaDataCallback<Object>() {
                @Override
                public void onComplete(final Object data) {
                    // The receive port is released before the state check, so it is freed even if
                    // the task stopped meanwhile.
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (state.isRunning()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (state.isRunning()) {
                                    // A scan reply overwrites ID and serial, and fills type and
                                    // subtype only while they are empty; a zero scanned type falls
                                    // back to the type parsed from the device SSID, and an SSID
                                    // ending in "xxxx" in any case is replaced by the scanned one.
                                    if (data instanceof DeviceScanResult) {
                                        SdkLogger.info(TAG, "Find device in router success");
                                        DeviceScanResult scanResult = (DeviceScanResult) data;
                                        device.setDeviceID(scanResult.getDeviceID());
                                        device.setDeviceSN(scanResult.getDeviceSN());

                                        if (TextUtils.isEmpty(device.getDeviceType())) {
                                            if (scanResult.getDeviceType() == 0) {
                                                device.setDeviceType(MideaUtils.getDeviceTypeFromSSID(device.getDeviceSSID()));
                                            } else {
                                                device.setDeviceType(Util.byteToHexString(scanResult.getDeviceType()));
                                            }
                                        }

                                        if (TextUtils.isEmpty(device.getDeviceSubtype())) {
                                            device.setDeviceSubtype(Short.toString(scanResult.getDeviceSubType()));
                                        }
                                        device.setDeviceProtocolVersion(scanResult.getProtocolVersion());
                                        if (TextUtils.isEmpty(device.getDeviceSSID()) || device.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                                            device.setDeviceSSID(scanResult.getDeviceSSID());
                                        }
                                    } else if (data instanceof MideaDevice) {
                                        if (device == null) {
                                            device = (MideaDevice) data;
                                        } else {
                                            device.setDeviceSN(((MideaDevice) data).getDeviceSN());
                                            String deviceSSID = ((MideaDevice) data).getDeviceSSID();
                                            if (!TextUtils.isEmpty(deviceSSID)) {
                                                device.setDeviceSSID(deviceSSID);
                                            }

                                            String deviceType = ((MideaDevice) data).getDeviceType();
                                            if (!TextUtils.isEmpty(deviceType)) {
                                                device.setDeviceType(deviceType);
                                            }

                                            String deviceSubType = ((MideaDevice) data).getDeviceSubtype();
                                            if (!TextUtils.isEmpty(deviceSubType)) {
                                                device.setDeviceSubtype(deviceSubType);
                                            }
                                            String deviceID= ((MideaDevice) data).getDeviceID();
                                            SdkLogger.info(TAG, "find device in wan onComplete deviceid="+deviceID);
                                            if (!TextUtils.isEmpty(deviceID)) {
                                                device.setDeviceID(deviceID);
                                            }
                                            String verificationCode = ((MideaDevice) data).getVerificationCode();
                                            if (!TextUtils.isEmpty(verificationCode)) {
                                                device.setVerificationCode(verificationCode);
                                            }
                                        }
                                    } else {
                                        SdkLogger.info(TAG, "Find device in wan success");
                                    }
                                    // The router credentials go to SstInitManager before the step
                                    // succeeds.
                                    SstInitManager.getInstance().initWifiInfo(configParams.routerSSID,configParams.routerPassword);
                                    currentStep.onStepSuccess();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (state.isRunning()) {
                        // FIND_DEVICE_IN_ROUTER is built with zero retries, so consumeRetry
                        // returns false on the first error and the task ends with the fatal search
                        // timeout.
                        if (currentStep.consumeRetry()) {
                            SdkLogger.warn(TAG, "Find device in router failed,retry it!");
                        } else {
                            MideaErrorMessage error2 = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT, "发现设备超时", null);
                            reportError(error2, false);
                        }
                    }
                }
            });
            // Verification is on only when a random code was stored on the device, which
            // ThirdGenStepHandler's writeWifiConfig does.
            apFinder.setVerify(!TextUtils.isEmpty(device.getRandomCode()));
            apFinder.run();
            // The rescan runs only when the AP scan said the device supports entering
            // configuration again.
            if(scanResult!=null && scanResult.isSupportReEnterConfig()) {
                rescanAp();
            }
        }

        /**
         * 再次发现AP去配置
         */
        public final void rescanAp() {
            // The scan task is built once and reused, so later calls only schedule it again; the
            // 50000 constructor argument and the 40000 start delay are passed on as they are.
            if (rescanner == null) {
                rescanner = new WifiApScanTask(appContext, configParams.deviceSSID, new WifiApScanTask.ScanCallback() {
                    @Override
                    public void onScanSuccess(ScanResult scanResult) {
                        SdkLogger.error(TAG, "90秒内重新发现AP");
                        // If the device hotspot is seen again while running, the router search
                        // stops, a RESTARAP notice is reported, and CONNECT_DEVICE_AP is queued
                        // again, so the chain continues from there and the next AP scan chooses a
                        // step handler afresh.
                        if (state.isRunning()) {
                            if (apFinder != null) {
                                apFinder.stop();
                            }
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.setErrorType(ErrorType.RESTARAP);
                            reportErrorInfo("", "", errorInfo, null);
                            Message msg = handler.obtainMessage(1, connectApStep);
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onScanFailed(int reason) {
                        SdkLogger.error(TAG, "90秒内没重新发现AP");
                    }
                }, 50000);

            }
            rescanner.scheduleStart(40000);
        }

        /**
         * 切换设备的热点到Wi-Fi连接状态
         *
         */
        public void switchApToSta() {
            // NormalStepHandler's last device step, with the same connect-or-retry pattern: two
            // retries, each rejoining the device hotspot, then a fatal error.
            if (!state.isRunning()) {
                return;
            }
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connectDeviceChannel()) {
                    if (!state.isRunning()) {
                        return;
                    } else {
                        if (currentStep.consumeRetry()) {
                            SdkLogger.info(TAG, "Switch ap to sta failed ,retry it!");
                            wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                            switchApToSta();
                        } else {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION, "Switch ap to sta IO Exception", null);
                            reportError(error, false);
                        }
                        return;
                    }
                }
                if (!state.isRunning()) {
                    return;
                }
            }
            // Sends CommandFrame's payload; transport code 0 means the device accepted the switch.
            CommandFrame commandFrame = new CommandFrame();
            TransportRequest request = new TransportRequest(device.getDeviceID(), (short) 0x81, (short) 0x8081, commandFrame.getPayload());
            request.setCodec(deviceChannel);
            request.setResponseParser(new ResponseClass(WifiDatagramParser.class));
            request.setHighPriority(true);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest sentRequest, RequestResult result) {
                    if (!state.isRunning()) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning()) {
                                return;
                            }
                            if (result.getCode() == 0) {
                                currentStep.onStepSuccess();
                            } else {
                                // A failed switch while the channel is already down is taken as
                                // the device leaving AP mode, so the flow moves on to the next
                                // step.
                                if (!deviceChannel.isConnected()) {
                                    SdkLogger.info(TAG, "MideaDevice disconnected,but still do next task");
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

    }

    /**
     * 一代二代设备的配置步骤处理
     */
    public class NormalStepHandler extends StepHandler {
        /**
         * Reached from StepHandler's default branch, so the running check and the currentStep
         * update are already done. Each device step maps to the base StepHandler method, and the
         * router search runs with hasRetry true; as an inner class this instance works on the same
         * task fields.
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
                    queryBasicInfo();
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

                case RECONNECT_ROUTER: {
                    reconnectRouter();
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
     * 三代四代设备的配置步骤处理
     */
    public class ThirdGenStepHandler extends StepHandler {
        /**
         * For third and fourth generation: the ID write and the station switch pass at once, the
         * basic-info step becomes an error-code query when the scan says it is supported, device
         * broadcast scanning stops before connecting and starts again before the router search.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (currentStep.getStepName()) {
                case CONNECT_DEVICE: {
                    //连接设备之前停止手机广播
                    DeviceBroadcastManager.getInstance().stopScanDevice();
                    connectDevice();
                    break;
                }
                case WRITE_DEVICE_ID:
                case SWITCH_STA: {
                    currentStep.onStepSuccess();
                    break;
                }

                case GET_DEVICE_BASIC_INFO: {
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

                case RECONNECT_ROUTER: {
                    reconnectRouter();
                    break;
                }

                case FIND_DEVICE_IN_ROUTER:
                case FIND_DEVICE_IN_WAN: {
                    // FIND_DEVICE_IN_WAN is handled the same way as the router search.
                    DeviceBroadcastManager.getInstance().startScanDevice(appContext);
                    findDeviceInRouter(false);
                    break;
                }

                default:
                    break;
            }
            return true;
        }

        /**
         * 查询设备上报的错误码
         */
        public void queryErrorCode() {
            // Unlike the other device steps, a retry here does not rejoin the hotspot; it only
            // tries the channel again, using the two retries of GET_DEVICE_BASIC_INFO.
            SdkLogger.debug("handleQueryErrorCode params=" + configParams);
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connectDeviceChannel()) {
                    if (currentStep.consumeRetry()) {
                        SdkLogger.info(TAG, "Query error code failed ,retry it!");
                        queryErrorCode();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_EXCEPTION, "Query error code failed IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                }
                if (!state.isRunning()) {
                    return;
                }
            }

            ProtocolHeader query = new ProtocolHeader();
            TransportRequest request = new TransportRequest(device.getDeviceID(), (short) 0x071, (short) 0x8071, query.toBytes());
            request.setCodec(deviceChannel).setResponseParser(new ResponseClass(QueryErrorCodeResult.class)).setHighPriority(true);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest sentRequest, RequestResult result) {
                    if (!state.isRunning())
                        return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning())
                                return;
                            // Only module error 4 can hold the flow: if the module's SSID equals
                            // the router SSID and the SHA-256 of the configured password matches
                            // the reported hex ignoring case, a retryable wrong-password error is
                            // raised whose always-true condition lets resume go on. Error 0, error
                            // 4 without that match and any transport failure succeed.
                            if (result.getCode() == 0) {
                                QueryErrorCodeResult queryErrorResult = (QueryErrorCodeResult) result.getData();
                                final int errorCode = queryErrorResult.getErrorCode();
                                SdkLogger.info(TAG, "query error code is " + errorCode);
                                if (0 == errorCode) {
                                    currentStep.onStepSuccess();
                                } else if (4 == errorCode) {
                                    if (configParams.routerSSID.equals(queryErrorResult.getSsid())
                                            && SecurityUtils.encodeSHA256(configParams.routerPassword).equalsIgnoreCase(queryErrorResult.getPasswordHex())) {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PWD_WRONG, "Write wifi configuration pwd error", null);
                                        currentStep.condition = new ConfigCondition() {
                                            @Override
                                            public boolean checkCondition() {
                                                return true;
                                            }
                                        };
                                        currentStep.condition.setCallback(new ConfigCallback() {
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
                                } else {
                                    // Other module errors go on at once; the next step is queued
                                    // before the error info is reported, and the report is made
                                    // only when the SSIDs match.
                                    currentStep.onStepSuccess();
                                    if (configParams.routerSSID.equals(queryErrorResult.getSsid())) {
                                        Map<String, Object> extras = device.getMap();
                                        extras.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                                        ErrorInfo errorInfo = new ErrorInfo();
                                        errorInfo.setErrorType(ErrorType.MODULELAST);
                                        errorInfo.setErrorCode(errorCode);
                                        errorInfo.setMsg("module report last error");
                                        reportErrorInfo(device.getDeviceSN(), "", errorInfo, extras);
                                    }
                                }
                            } else {
                                currentStep.onStepSuccess();
                            }
                        }
                    });
                }
            });
        }

        /**
         * 给设备写Wi-Fi配置，让设备连接路由器
         */
        @Override
        public void writeWifiConfig() {
            // Replaces the base version for third and fourth generation, sending an
            // ApWifiConfigPacket with the router BSSID, random codes, channel, band flag and
            // password-check flag, plus country data for UDP version 3.
            SdkLogger.warn("handleWriteWifiCfg params=" + configParams);
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connectDeviceChannel()) {
                    // As in the base version, a retry reconnects the phone to the device AP and
                    // tries the write again.
                    if (currentStep.consumeRetry()) {
                        SdkLogger.info(TAG, "Write wifi configuration failed ,retry it!");
                        wifiManagerHelper.connectWifi(configParams.deviceSSID, configParams.deviceSecurityParams, configParams.devicePassword, null);
                        writeWifiConfig();
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION, "Write wifi configuration IO Exception", null);
                        reportError(error, false);
                    }
                    return;
                }
                if (!state.isRunning()) {
                    return;
                }
            }

            // The channel comes from the router frequency in the params; the 5 GHz flag needs the
            // scan to report both the extra fields and channel support.
            int channel = WifiInfoUtil.getChannelByFrequency(configParams.frequency);
            boolean is5G = scanResult.isEnableExtra() && scanResult.isSupportExtraChannel();
            SdkLogger.debug(TAG, "Ap config,Tcp write wifi configuration,The channel:" + channel + " ,The freq:" + configParams.frequency);
            // For any other UDP version the country code, time zone and channel list are cleared
            // on configParams itself, so the packet carries nulls.
            if (device.getUdpVersion() != 3) {
                configParams.setCountryCode(null);
                configParams.setTimeZone(null);
                configParams.setCountryChannelList(null);
            }
            final ApWifiConfigPacket packet = new ApWifiConfigPacket(
                    configParams.routerSSID, configParams.routerPassword, configParams.routerBSSID,
                    Util.intArrayToByteArray(configParams.randomCodeArray), channel, is5G,
                    configParams.needCheckPassword, configParams.countryCode, configParams.timeZone,configParams.getCountryChannelCount(),configParams.getCountryChannelListBytes());
            SdkLogger.debug(TAG, "set randomCode");
            // Storing the random code string on the device turns on verification in
            // findDeviceInRouter and tells startRouterReconnect that a code was written.
            device.setRandomCode(configParams.randomCodeStr);
            TransportRequest request = new TransportRequest(device.getDeviceID(), (short) 0x70, (short) 0x8070, packet.getPayload());
            request.setCodec(deviceChannel).setResponseParser(new ResponseClass(ResponseCode.class)).setHighPriority(true);
            request.execute(null, new Command() {
                @Override
                public void execute(TransportRequest sentRequest, RequestResult result) {
                    if (!state.isRunning())
                        return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isRunning())
                                return;
                            MideaErrorMessage error;
                            if (result.getCode() == 0) {
                                byte status = ((ResponseCode) result.getData()).getCode();
                                if (status == 0) {
                                    SdkLogger.info(TAG, "Write wifi configuration success!");
                                    currentStep.onStepSuccess();
                                } else if (4 == status) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PWD_WRONG, "Write wifi configuration pwd error", null);
                                    currentStep.condition = new ConfigCondition() {
                                        @Override
                                        public boolean checkCondition() {
                                            return true;
                                        }
                                    };
                                    currentStep.condition.setCallback(new ConfigCallback() {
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
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration return error = " + (int) status, null);
                                    reportError(error, false);
                                }
                            } else {
                                SdkLogger.info(TAG, "Write wifi config failed");
                                // Transport codes 2 and 3 count as success, so the flow goes on to
                                // the router reconnect; 24, 25 and 26 map to country code, time
                                // zone and channel list errors; every other code is fatal.
                                if (2 == result.getCode()
                                        || 3 == result.getCode()) {
                                    currentStep.onStepSuccess();
                                } else if (1 == result.getCode()) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL, "Query A0 datagram illegal", null);
                                    reportError(error, false);
                                } else if (4 == result.getCode()) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL, "Write wifi configuration response illegal", null);
                                    reportError(error, false);
                                } else if (24 == result.getCode()) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_COUNTRY_CODE_ERROR, "Write wifi configuration country code error", null);
                                    reportError(error, false);
                                } else if (25 == result.getCode()) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_TIMEZONE_ERROR, "Write wifi configuration timezone error", null);
                                    reportError(error, false);
                                } else if (26 == result.getCode()) {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_CHANNEL_LIST_ERROR, "Write wifi configuration channel list error", null);
                                    reportError(error, false);
                                } else {
                                    error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED, "Write wifi configuration failed", null);
                                    reportError(error, false);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reached from the last step's onStepSuccess; COMPLETE is set before notifyComplete and
     * destroy, so callbacks still in flight stop.
     */
    public final synchronized void finishConfig() {
        SdkLogger.info(TAG, "Device ap config step complete ");
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigComplete",
                "value", device == null ? "deviceSSIDNull" : device.getDeviceSSID()));
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
        state = TaskState.STATE_COMPLETE;
        notifyComplete(device);
        destroy();
    }

    /**
     * Retryable errors park the task in WAITING with nothing torn down, waiting for resume; fatal
     * ones set ERROR, send the closing event and destroy. In both cases setError passes the error
     * and the current device to the callback.
     */
    public final synchronized void reportError(MideaErrorMessage errorMessage, boolean isRetry) {
        SdkLogger.info(TAG, "Device ap config step " + currentStep.getStepName() + " failed: " + errorMessage.toString());
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigError",
                "value", currentStep == null ? "stepNull" : Integer.toString(errorMessage.getErrorCode())));
        if (!isRetry) {
            MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
        }
        state = isRetry ? TaskState.STATE_WAITING : TaskState.STATE_ERROR;
        setError(errorMessage, device);
        if (!isRetry) {
            destroy();
        }
    }

    /**
     * 配置步骤对象，用于完成某些需要重试的逻辑以及整体配置步骤执行逻辑
     */
    public class ConfigStep extends DeviceConfigStep {
        /**
         * Counts down in consumeRetry and never drops below zero.
         */
        public int retriesLeft;

        /**
         * The step queued by onStepSuccess; null marks the last step.
         */
        public ConfigStep next;
        /**
         * Set by a failing step just before a retryable reportError; runCondition uses it on
         * resume, and it stays attached after it runs.
         */
        public ConfigCondition condition;


        /**
         * 构造函数，创建一个DeviceApConfigTask中需要执行的步骤
         *
         * @param stepName 配置步骤名称
         * @param retries  配置步骤的重试次数
         */
        public ConfigStep(MideaConfigStepName stepName, int retries) {
            // Step number and total start at zero and are filled in by assignSteps and applyTotal
            // once the chain is linked.
            super(0, 0, stepName);

            this.retriesLeft = retries;
            // Captures the task's device at construction, so start must create the device before
            // building the steps.
            this.mideaDevice = device;
        }

        /**
         * 消耗一次重试机会
         *
         * @return 是否还有重试机会
         */
        public boolean consumeRetry() {
            // With a budget of 2 the first two calls return true and leave 1 then 0; the third
            // drops to -1, is reset to 0 and returns false. A budget of 0 returns false on the
            // first call.
            retriesLeft--;
            if (retriesLeft < 0) {
                retriesLeft = 0;
                return false;
            }
            return true;
        }

        /**
         * 该步骤结束回调，如果其还有下一步的配置步骤，则执行下一步，否则
         * 执行{@link DeviceApConfigTask#finishConfig()}表示配置完成
         */
        public void onStepSuccess() {
            // Locks the task, the same lock held by finishConfig and reportError, so a success and
            // an error report do not interleave; the next step always runs later on the handler
            // thread.
            synchronized (DeviceApConfigTask.this) {
                SdkLogger.info(TAG, "Ap config step " + getStepName() + " success");
                if (next == null) {
                    finishConfig();
                } else {
                    Message message = handler.obtainMessage(1, next);
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * 执行步骤关联的执行条件
         */
        public void runCondition() {
            // No condition means resume treats the step as done and moves to the next one.
            if (condition == null) {
                onStepSuccess();
            } else {
                condition.runCallback();
            }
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
         * Walks the chain from this step to the end, giving every later step the same total.
         */
        public void applyTotal(int total) {
            this.total = total;
            if (next != null)
                next.applyTotal(total);
        }

        /**
         * Recursion down the chain: each step takes the previous number plus one, and the last
         * step's number comes back as the chain length.
         */
        public int assignSteps(int previousStep) {
            this.step = previousStep + 1;

            if (next == null) {
                return this.step;
            } else {
                return next.assignSteps(this.step);
            }
        }
    }

    /**
     * 步骤恢复条件，定义什么时候该关联的步骤条件成功
     *
     */
    public abstract class ConfigCondition {
        public ConfigCallback callback;

        /**
         * 条件是否满足回调
         *
         * @return 条件是否满足
         */
        public abstract boolean checkCondition();

        /**
         * checkCondition runs on the calling thread, the handler thread when reached from resume,
         * and the result is posted to the handler; onError always gets the reconnect-router-failed
         * code, whatever the step. setCallback must have been called first, as both branches use
         * callback.
         */
        public final void runCallback() {
            if (checkCondition()) {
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
                        callback.onError(new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_FAILED));
                    }
                });
            }
        }

        /**
         * 条件CallBack的setter方法
         *
         * @param callback 条件判断后的回调
         */
        public void setCallback(ConfigCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * SSID前缀变化条件，定义了SSID前缀变化条件是否满足的判断
     *
     */
    public class SsidPrefixCondition extends ConfigCondition {
        public final String ssid;

        public SsidPrefixCondition(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public boolean checkCondition() {
            // No Wi-Fi info or an empty SSID means no match.
            WifiInfo info = wifiManagerHelper.getWifiInfo();
            if (info == null || TextUtils.isEmpty(info.getSSID())) {
                return false;
            }

            // Both SSIDs go through the parse helper and are lowercased before comparing.
            String currentSsidPreffix = MideaUtils.parseSSID(info.getSSID()).toLowerCase();
            String targetSsidPreffix = MideaUtils.parseSSID(ssid).toLowerCase();
            // Cuts the target after its last underscore: a parsed target "dev_ab_1234" gives the
            // prefix "dev_ab_", so "dev_ab_9f2c" matches. With no underscore the prefix is empty
            // and any connected SSID matches.
            targetSsidPreffix = targetSsidPreffix.substring(0, targetSsidPreffix.lastIndexOf("_") + 1);
            return currentSsidPreffix.startsWith(targetSsidPreffix);
        }
    }

}
