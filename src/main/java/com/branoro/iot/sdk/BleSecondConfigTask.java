/*
 * Runs a Bluetooth second-stage network setup for a device. It connects over BLE, exchanges keys,
 * reads the serial number and sends the router Wi-Fi credentials, then either waits for the device
 * to report a server login or searches for it on the wide-area network. createSteps builds a
 * six-node step chain, and onStepStart runs the action for each node and arms a 60-second timeout.
 * onCommandReceived routes device replies by command id to parsers that advance, complete or fail
 * the task. The shared flags wifiInfoSent, preConnect and passwordError change how disconnects,
 * resumes and errors are handled, and reportError can rewind to the connect step for up to three
 * retries.
 */
package com.branoro.iot.sdk;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.BleSecondConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.ErrorType;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.event.MSmartCountryChannel;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * BLE二次配网任务，适用于需要使用蓝牙的二次配网方式
 */

public class BleSecondConfigTask extends BleConfigTask2{

    /**
     * Counts the reconnect retries done by reportError. A retry happens only while it is below 3,
     * so there are at most three retries.
     */
    public int retryCount;
    /**
     * First node of the chain, set by createSteps. onConnected jumps past it, and the retry path
     * in reportError rewinds currentStep to it.
     */
    public ConfigStepNode connectStep;
    /**
     * Set true only by writeWifiInfo in PRE_CONNECT mode. It changes resume, lets disconnect
     * errors through reportError's filter and turns off retries in onDisconnected. Stop,
     * completion and every reportError call clear it.
     */
    public boolean preConnect;
    /**
     * Node that sends the Wi-Fi info. The device-state handler, the password-error path and resume
     * rewind currentStep to it so the credentials are sent again.
     */
    public ConfigStepNode wifiStep;
    /**
     * True once Wi-Fi or country info has been written. It picks which packet BLE_GET_SN sends,
     * and it makes reportError drop disconnect errors unless preConnect is set.
     */
    public boolean wifiInfoSent;
    /**
     * Makes the password-error report fire only once. It stays true until resume clears it.
     */
    public boolean passwordError;
    public DeviceSearchTask searchTask;
    /**
     * Filled by verifyLicense from bytes 1–16 of the license reply and used as the AES key to
     * check bytes 17–32.
     */
    public byte[] key = new byte[16];
    /**
     * Passed as the IV to decodeAES. This class never assigns its contents.
     */
    public byte[] iv = new byte[16];
    /**
     * Handles replies to commands 0x63 and 0x0D. Byte 0 chooses the case: 0 is a serial-number
     * reply and 1 is a status report. Any other value is ignored.
     */
    public final void analysisDeviceState(byte cmdId,byte[] bodyDecode) {
        SdkLogger.info("DeviceBleSecondConfigTask","analysisDeviceState:"+ Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("DeviceBleSecondConfigTask","analysisDeviceState bodyDecode is empty");
            return;
        }
        byte b = bodyDecode[0];
        if (b ==0) {//查询sn
            // Expected layout: byte 0 is the tag, bytes 1–32 the serial number, byte 39 the
            // protocol-version length L, and L bytes follow from offset 40. For example, L = 2
            // needs at least 42 bytes, and a shorter body is only logged.
            if (bodyDecode.length < 40 || bodyDecode.length < 40 + (bodyDecode[39] & 0xFF)) {
                SdkLogger.error("DeviceBleSecondConfigTask","analysisDeviceState bodyDecode length invalid");
                return;
            }
            // The fixed 32 bytes become a string one char per byte, so any padding bytes stay in
            // the stored serial number.
            byte[] serialNumberArray = new byte[32];
            System.arraycopy(bodyDecode, 1, serialNumberArray, 0, serialNumberArray.length);
            String deviceSN = bytesToString(serialNumberArray);
            device.setDeviceSN(deviceSN);


            // The mask reads the length byte as unsigned (0–255), so a value like 0x82 gives 130
            // rather than a negative array size.
            byte[] protocolArray = new byte[bodyDecode[39] & 0xFF];
            System.arraycopy(bodyDecode, 40, protocolArray, 0,protocolArray.length);
            String protoclVersion = Util.bytesToHexString(protocolArray);
            device.setProtocolVersion(protoclVersion);
            // The BLE version comes from the config params, not from the reply.
            device.setBleVersion(this.configParams.proVersion);
            advanceToStep(MideaConfigStepName.BLE_GET_SN);
            SdkLogger.info("DeviceBleSecondConfigTask","analysisDeviceState:"+"查询sn"+ Util.bytesToHexString(bodyDecode));
        }else if (b ==1){
            SdkLogger.info("DeviceBleSecondConfigTask","analysisDeviceState:"+"主动上报"+ Util.bytesToHexString(bodyDecode));
            if (bodyDecode.length < 3) {
                SdkLogger.error("DeviceBleSecondConfigTask","analysisDeviceState bodyDecode length invalid");
                return;
            }
            // Status report layout: byte 1 is the connection state and byte 2 is the error code.
            // Error 0 means progress, and any other value is a failure.
            byte stateCode = bodyDecode[1];
            byte erroCode = bodyDecode[2];
            if (erroCode == 0) {
                // Progress states are acted on only while the task is running. Reports that arrive
                // after stop or completion are ignored.
                if (state == TaskState.STATE_RUNNING) {
                    SdkLogger.info("DeviceBleSecondConfigTask", "configState="+stateCode);
                    if (stateCode == 0) {
                        SdkLogger.info("DeviceBleSecondConfigTask", "configState="+"未有配网信息");
                        // Only a 0x63 report of "no network info yet" rewinds. It cancels any WAN
                        // search, clears wifiInfoSent and posts message 1 with wifiStep so the
                        // credentials are written again. A 0x0D report with the same state is only
                        // logged.
                        if (cmdId == (byte)0x63) {
                            SdkLogger.info("DeviceBleSecondConfigTask", "进入预配网");
                            if (this.searchTask != null) {
                                this.searchTask.cancel();
                            }
                            currentStep = wifiStep;
                            wifiInfoSent = false;
                            state = TaskState.STATE_RUNNING;
                            Message msg = handler.obtainMessage(1,currentStep);
                            handler.sendMessage(msg);
                        }
                    } else if (stateCode == 1) {
                        SdkLogger.info("DeviceBleSecondConfigTask", "configState="+"连接路由中");
                    } else if (stateCode == 2) {
                        SdkLogger.info("DeviceBleSecondConfigTask", "configState="+"DNS解析中");
                    } else if (stateCode == 3) {
                        SdkLogger.info("DeviceBleSecondConfigTask", "configState="+"登录服务器中");
                    } else if (stateCode == 4) {
                        SdkLogger.info("DeviceBleSecondConfigTask", "configState="+"登录成功");
                        // State 4 (logged in) stores the router SSID and password through
                        // SstInitManager and completes at once, so the WAN search is not needed.
                        SstInitManager.getInstance().initWifiInfo(configParams.routerSSID,configParams.routerPassword);
                        completeConfig();
                    }
                }
            }else {
                MideaErrorMessage msg;
                // Maps the module error codes 1–22 to BLEConfigErrorCode values. Unknown codes get
                // the unknown-error code with the raw byte kept as the sub error code.
                if(erroCode == 1) {
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_FIND_WIFI_FAILED,
                            "1、请选择2.4GHz WIFI;\n2、请将设备靠近路由器;","设备找不到WIFI热点");
                }else if (erroCode == 2){
                    // A password error is reported only once and with needWait true. Before
                    // reporting, it cancels the search and timeout and rewinds to wifiStep, so
                    // resume can resend the credentials. It returns early, so no last-error record
                    // is sent for it.
                    if (!passwordError) {
                        msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_PASSWORD_ERROR,"密码错误","连接路由失败");
                        if (this.searchTask != null) {
                            this.searchTask.cancel();
                        }
                        currentStep = wifiStep;
                        wifiInfoSent = false;
                        passwordError = true;
                        cancelTimeout();
                        reportError(msg, true, false);
                    }
                    return;
                }else if (erroCode == 3){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_ANALY_DNS_FAILED,"DNS解析失败");
                }else if (erroCode == 4){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TCP_FAILED,"与服务器建立连接超时");
                }else if (erroCode == 5){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_HEART_FAILED,"心跳包超时");
                }else if (erroCode == 6){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SST_FAILED,"SST错误");
                }else if (erroCode == 7){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_MODULE_RESTART,"模块主动重启");
                }else if (erroCode == 8){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_MODULE_RESTART_OTHER,"模块被动重启");
                }else if (erroCode == 9){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SDK_FAILED,"SDK验证失败");
                }else if (erroCode == 10){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SERVICE_CLOSE,"被服务器主动关闭");
                }else if (erroCode == 11){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SEND_DATA_FAILED,"发送数据失败");
                }else if (erroCode == 12){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_RSSI_WEAK,"路由信号弱");
                }else if (erroCode == 13){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_DCP_ERROR,"DHCP失败");
                }else if (erroCode == 14){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_AUTH_ERROR,"路由认证失败");
                }else if (erroCode == 15){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_CONNECT_ERROR,"路由关联失败");
                }else if (erroCode == 16){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_CONNECT_SERVICE_ERROR,"登陆服务器失败");
                }else if (erroCode == 17){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_1,"5g路由扫描失败——1");
                }else if (erroCode == 18){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_2,"5g路由扫描失败——2");
                }else if (erroCode == 19){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_3,"5g路由扫描失败——3");
                }else if (erroCode == 20){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_4,"5g路由扫描失败——4");
                }else if (erroCode == 21){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_5,"5g路由扫描失败——5");
                }else if (erroCode == 22){
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_ROUTER_5G_6,"5g路由扫描失败——6");
                }
                else {
                    msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_UNKOWN_ERROR,"other error code");
                    msg.setSubErrorCode(erroCode);
                }

                // For all other module errors, a last-error record goes to the callback first. It
                // holds the device map plus the current Wi-Fi info, type MODULE and the raw code.
                // A fixed placeholder tag is used when no serial number is known yet.
                MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
                if (callback != null) {
                    Map<String, Object> extra = device.getMap();
                    extra.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(ErrorType.MODULE);
                    errorInfo.setErrorCode(erroCode);
                    errorInfo.setMsg("module report error");
                    String tag = TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN();
                    callback.onLastErrorReport(tag, TimeUtil.getCurrentTime(), errorInfo, extra);
                    SdkLogger.debug("DeviceBleSecondConfigTask","存储错误日志");
                }else{
                    SdkLogger.debug("DeviceBleSecondConfigTask","存储错误日志-call已经被销毁");
                }
                // Module errors are reported without retry.
                reportError(msg, false, false);
            }

        }
    }

    /**
     * Clears preConnect and cancels the WAN search before the base stop, so a search still in
     * flight cannot complete the task later.
     */
    @Override
    public void onStop() {
        preConnect = false;
        if (searchTask != null) {
            searchTask.cancel();
        }
        super.onStop();
    }

    /**
     * Three cases. In the first, preConnect is set and the mode is not PRE_CONNECT, so it rewinds
     * to wifiStep and resends. In the second, the task is waiting after a password error, so it
     * resumes running, clears passwordError and resends if the current step is wifiStep. In every
     * other case it only reposts the current step's progress.
     */
    @Override
    public void resume() {
        if (preConnect) {
            if (configParams.getBleSecondConfigType() != BleSecondConfigType.PRE_CONNECT.getValue()) {
                SdkLogger.info("DeviceBleSecondConfigTask", "进入预配网");
                if (this.searchTask != null) {
                    this.searchTask.cancel();
                }
                currentStep = wifiStep;
                wifiInfoSent = false;
                state = TaskState.STATE_RUNNING;
                Message msg = handler.obtainMessage(1,currentStep);
                handler.sendMessage(msg);
            }
        }else {
            if (TaskState.STATE_WAITING == state) {
                SdkLogger.info("DeviceBleSecondConfigTask","密码错误回来"+currentStep.getStepName().name());
                state = TaskState.STATE_RUNNING;
                passwordError = false;
                if (currentStep == wifiStep) {
                    Message msg = handler.obtainMessage(1, currentStep);
                    handler.sendMessage(msg);
                }
            }else {
                SdkLogger.info("DeviceBleSecondConfigTask","其他");
                // The callback is read before posting. Nothing is posted when mainHandler is null.
                final MideaProgressCallback callback = getCallback();
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgressUpdate(currentStep);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles the reply to command 0x67 (country info). Byte 0 = 0 means accepted, and the next
     * step is posted through the handler. Codes 1, 2 and 3 name the wrong field, any other code is
     * reported with its value in the message, and none of these errors is retried.
     */
    public final void analysisCountryCode(byte[]bodyDecode) {
        SdkLogger.info("xxxx","analysisCountryCode:"+ Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("xxxx","analysisCountryCode bodyDecode is empty");
            return;
        }
        byte b = bodyDecode[0];
        if (b ==0) {//程序接收完成
            SdkLogger.info("xxxx","analysisCountryCode2:"+ Util.bytesToHexString(bodyDecode));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    moveToNextStep();
                }
            });
        }else {
            MideaErrorMessage errorMsg = null;
            if (b ==1){
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_COUNTCODE_ERROR,"writeCountryInfo failed countryCode wrong",null);
            }else if (b == 2){
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_TIMEZONE_ERROR," writeCountryInfo failed timezone wrong",null);
            }else if (b == 3){
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_CHANNELLIST_ERROR," writeCountryInfo failed channelList wrong",null);
            }else {
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_COUNTCODE_FAILED,"writeCountryInfo failed get unknow error："+b,null);
            }
            SdkLogger.info("xxxx","analysisCountryCode3:"+ Util.bytesToHexString(bodyDecode));
            reportError(errorMsg,false,false);
        }
    }

    /**
     * Only while running, it skips from the connect node straight to its next node
     * (BLE_PRIVATEKEY) and posts it.
     */
    @Override
    public void onConnected() {
        if (state.isRunning()) {
            currentStep = connectStep.nextStep;
            postCurrentStep();
        }
    }

    /**
     * A disconnect while running asks for a retry unless preConnect is set. When not running, it
     * never retries. reportError may still drop the error after Wi-Fi info has been sent.
     */
    @Override
    public void onDisconnected() {
        SdkLogger.debug("DeviceBleSecondConfigTask","蓝牙连接duankai//"+retryCount);
        if (state.isRunning()) {
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT,"请靠近设备一点", "连接设备蓝牙失败"),false, !preConnect);
        }else{
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT,"请靠近设备一点","连接设备蓝牙失败"),false, false);
        }
    }

    /**
     * Fixed order: connect → private key → public key → get SN → send Wi-Fi → find in WAN.
     * References to the connect and Wi-Fi nodes are kept for rewinds. Each node gets 0 as its
     * second argument.
     */
    @Override
    public ConfigStepNode[] createSteps() {
        ConfigStepNode[] steps = new ConfigStepNode[6];
        connectStep = steps[0] = new ConfigStepNode(MideaConfigStepName.BLE_CONNECT, 0);
        steps[1] = new ConfigStepNode(MideaConfigStepName.BLE_PRIVATEKEY, 0);
        steps[2] = new ConfigStepNode(MideaConfigStepName.BLE_PUBLICKEY, 0);
        steps[3] = new ConfigStepNode(MideaConfigStepName.BLE_GET_SN, 0);
        wifiStep = steps[4] = new ConfigStepNode(MideaConfigStepName.BLE_SEND_WIFI_INFO, 0);
        steps[5] = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return steps;
    }

    /**
     * Key exchange finishing moves the chain on to the next step.
     */
    @Override
    public void onKeyExchanged() {
        moveToNextStep();
    }

    /**
     * preConnect is cleared before the base completion. onStop then cancels any WAN search and
     * clears preConnect again.
     */
    @Override
    public synchronized void completeConfig() {
        preConnect = false;
        super.completeConfig();
        onStop();

    }

    /**
     * Cancels any earlier search, then starts listening on the broadcast receive port. It sets up
     * a search with a 90-second timeout, the config random code, the device serial number and WAN
     * search enabled, plus a filter that accepts only results whose serial matches ignoring case.
     * The search runs on the shared task thread pool, and both callbacks stop the port listener.
     */
    public final void findDeviceInWan() {
        SdkLogger.info("DeviceBleSecondConfigTask","发现");
        if (this.searchTask != null) {
            this.searchTask.cancel();
        }
        this.searchTask = new DeviceSearchTask(false);
        DeviceBroadcastManager.getInstance().startListenReceivePort();
        this.searchTask.setTimeout(90000).setRandomCode(
                this.configParams.randomCodeStr).setDeviceSN(
                this.device.getDeviceSN()).setContext(context).setWanSearchEnabled(true).setWanFinderListener(new WanDeviceFinder.WanFinderListener() {

        }).setScanResultFilter(new DeviceScanTask.ScanResultFilter() {
            @Override
            public boolean accept(DeviceScanResult deviceScanResult) {
                return deviceScanResult.getDeviceSN().equalsIgnoreCase(device.getDeviceSN());
            }
        }).setCallback(new MideaDataCallback<Object>(){

            // Acts only while the task is still running. The device id comes from whichever result
            // type arrives. Any other response type still completes, but without setting an id.
            @Override
            public void onComplete(Object response) {
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                if (getState(BleSecondConfigTask.this) == TaskState.STATE_RUNNING) {
                    if (response instanceof DeviceScanResult) {
                        DeviceScanResult result = (DeviceScanResult)response;
                        device.setDeviceID(result.getDeviceID());
                    }else if (response instanceof MideaDevice) {
                        MideaDevice responseDevice = (MideaDevice)response;
                        device.setDeviceID(responseDevice.getDeviceID());
                    }
                    SstInitManager.getInstance().initWifiInfo(configParams.routerSSID,configParams.routerPassword);
                    completeConfig();
                }
            }

            @Override
            public void onError(MideaErrorMessage error) {
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                // Any search error is reported as the WAN-search timeout error, with no retry.
                if (getStateChecked(BleSecondConfigTask.this) == TaskState.STATE_RUNNING) {
                    MideaErrorMessage msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT, "1、请确认WIFI密码输入正确;\n" +
                            "2、请将设备靠近路由器;","查找设备失败");
                    reportError(msg,false, false);
                }
            }
        });
        ThreadCache.getTaskThreadPool().execute(this.searchTask);
    }

    /**
     * Static read of state, used from the search callbacks.
     */
    public static TaskState getState(BleSecondConfigTask device) {
        return device.state;
    }

    public static TaskState getStateChecked(BleSecondConfigTask device) {
        return device.state;
    }

    /**
     * Sends a 19-byte body with byte 0 set to 1 as command 0x63. This is used on BLE_GET_SN after
     * Wi-Fi info has already been sent, and analysisDeviceState handles the reply.
     */
    public final void sendAuthPacket(){
        SdkLogger.info("xxxxjianquan","jianquan");
        byte[] bodyEncrypt = new byte[19];
        bodyEncrypt[0] = 1;
        writeBleData((byte)0x63, bodyEncrypt);
    }

    /**
     * Every BLE step up to sending Wi-Fi shares one "move closer" message. The WAN step gets a
     * Wi-Fi password hint, and any other step gets a plain "time out". All of them use the same
     * task-timeout code.
     */
    public final MideaErrorMessage buildTimeoutError(){
        MideaErrorMessage msg;
        if (currentStep.getStepName() == MideaConfigStepName.BLE_CONNECT
                || currentStep.getStepName() == MideaConfigStepName.BLE_PRIVATEKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_PUBLICKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_GET_SN
                || currentStep.getStepName() == MideaConfigStepName.BLE_SEND_WIFI_INFO) {
            msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT,"请靠近设备一点", "连接设备蓝牙失败");
        }else if (currentStep.getStepName() == MideaConfigStepName.FIND_DEVICE_IN_WAN) {
            msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT,
                    "1、请确认WIFI密码输入正确;\\n2、请将设备靠近路由器;","查找设备失败");
        } else {
            msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT,"time out");
        }
        return msg;
    }

    /**
     * Same as sendAuthPacket except byte 0 stays 0. It is used on BLE_GET_SN before any Wi-Fi info
     * has been sent.
     */
    public final void sendEmptyAuthPacket(){
        SdkLogger.info("xxxxjianquan","jianquan");
        byte[] bodyEncrypt = new byte[19];
        writeBleData((byte)0x63, bodyEncrypt);
    }

    @Override
    public void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice,DeviceConfigStep> callback) {
        super.startConfig(params, callback);
    }

    /**
     * Each step cancels the previous timeout and arms 60 s, except the WAN search, which relies on
     * its own 90-second timeout. The progress update is posted to the main handler before the
     * step's action runs.
     */
    @Override
    public void onStepStart(final ConfigStepNode step) {
        cancelTimeout();
        if (currentStep.getStepName() != MideaConfigStepName.FIND_DEVICE_IN_WAN) {
            scheduleTimeout(60000L); //设置执行超时任务
        }
        final MideaProgressCallback callback = getCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgressUpdate(step);
                }
            }
        });

        switch (step.getStepName()){
            case BLE_CONNECT:
                connectBluetooth();
                break;
            case BLE_PRIVATEKEY:
                sendPrivateKey();
                break;
            case BLE_PUBLICKEY:
                sendPublicKey();
                break;
            case BLE_GET_SN:
                // The first pass sends the empty packet to query the serial number. After Wi-Fi
                // info is sent, the timeout is cancelled and the flagged packet is sent instead.
                if (!wifiInfoSent) {
                    sendEmptyAuthPacket();
                }else {
                    cancelTimeout();
                    sendAuthPacket();
                }
                break;
            case BLE_SEND_WIFI_INFO:
                writeWifiInfo();
                break;
            case FIND_DEVICE_IN_WAN:
                findDeviceInWan();
                break;
            default:
                break;
        }
    }

    /**
     * Only DeviceBleConfigParams is accepted. Other types are ignored and the previous params stay
     * in place.
     */
    @Override
    public void setConfigParams(DeviceConfigParams params) {
        if (params instanceof DeviceBleConfigParams) {
            this.configParams = (DeviceBleConfigParams) params;
        }
    }

    /**
     * Each byte is cast to a char on its own, with no charset decoding and no trimming of padding.
     */
    public final String bytesToString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        for (byte c:b) {
            sb.append(Character.toString((char) c));
        }
        return sb.toString();
    }

    /**
     * Routes by command id: 0x63 and 0x0D to device state, 0x69 to the Wi-Fi reply, 0x05 to
     * license verification and 0x67 to the country-code reply. Other ids are ignored.
     */
    @Override
    public void onCommandReceived(byte cmdId, byte[] bodyDecode) {
        if (bodyDecode != null) {
            if (cmdId == (byte)0x63
                    || cmdId == (byte)0x0D) {
                analysisDeviceState(cmdId,bodyDecode);
            } else if(cmdId==(byte)0x69){
                analysisConfig(bodyDecode);
            } else if (cmdId == (byte)0x05){
                verifyLicense(bodyDecode);
            }else if (cmdId == (byte)0x67) {
                analysisCountryCode(bodyDecode);
            }
        } else {
            SdkLogger.error("DeviceBleSecondConfigTask","analysisReadBuffer bodyDecode == null");
        }
    }

    /**
     * A stopped step is treated as a timeout and reported without retry, using the message for the
     * current step.
     */
    @Override
    public void onStepStop(ConfigStepNode step) {
        SdkLogger.debug("DeviceBleSecondConfigTask","配网超时" + currentStep.getStepName());
        reportError(buildTimeoutError(), false, false);
    }

    /**
     * Keeps only the low 8 bits of each int. For example, 0x1FF becomes 0xFF.
     */
    public final byte[] toByteArray(int[] tArray) {
        byte[] bytes = new byte[tArray.length];
        for (int i = 0; i < tArray.length; i++) {
            bytes[i] = (byte)tArray[i];
        }
        SdkLogger.debug("DeviceBleSecondConfigTask",Util.bytesToHexString(bytes));
        return bytes;
    }

    /**
     * Retry path: while running, with needRetry set and retryCount below 3, it disconnects,
     * rewinds to connectStep, reposts after 2 s and counts the retry. The first three retryable
     * failures are retried, and the fourth falls through to the report.
     */
    @Override
    public synchronized void reportError(MideaErrorMessage error, boolean needWait, boolean needRetry) {
        if (state.isRunning() && needRetry && this.retryCount < 3) {
            disconnectBle();
            currentStep = connectStep;
            sendStepDelayed(2000L);
            retryCount++;
            preConnect = false;
            SdkLogger.info("Device ble config step "+currentStep.getStepName()+ "failed:  to retry");
            return;
        }

        // A disconnect error after Wi-Fi info has been sent is not passed to the base report
        // unless preConnect is set. All other errors are passed on.
        if (!wifiInfoSent || error.getErrorCode() != ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT || preConnect){
            super.reportError(error, needWait, needRetry);
        }
        preConnect = false;
    }

    /**
     * 校验密钥
     * @param bodyDecode
     */
    public final void verifyLicense(byte[]bodyDecode) {
        // Needs byte 0 = 1 and at least 33 bytes. Bytes 1–16 become the key, and bytes 17–32 are
        // AES-decoded with it and compared ignoring case to a fixed string. A match advances the
        // step, and anything else reports a license error without retry.
        if (bodyDecode.length >= 33 && bodyDecode[0] == 0x01) {
            System.arraycopy(bodyDecode, 1, this.key, 0, 16);
            byte[] reDecode =new byte[16];
            System.arraycopy(bodyDecode,17, reDecode, 0, 16);
            reDecode = EncodeAndDecodeUtils.getInstance().decodeAES(reDecode, this.key, this.iv);
            // Converts with the platform default charset.
            String verifyCode = new String(reDecode);
            if ("midea_blekeyc".equalsIgnoreCase(verifyCode)) {
                moveToNextStep();
                return;
            }
        }
        reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_LICENSE_KEY_ERROR,"lisence change error"),false,false);
    }

    /**
     * Called when analysisConfig gets code -32. Missing country code, negative time zone or an
     * empty channel list is reported with retry. Body layout: byte 0 = 1, bytes 1–2 the first two
     * country-code bytes, byte 3 the time zone, byte 4 the channel count, then 4 bytes per
     * channel. Two channels give 5 + 8 = 13 bytes.
     */
    public final void writeCountryInfo(){
        SdkLogger.info("xxxx","writeCountryInfo countryCode:"+configParams.countryCode+" countryChannelsize:"+configParams.getCountryChannelCount());
        String countryCode = configParams.countryCode;
        byte timeZone = configParams.timeZone;
        MSmartCountryChannel [] channels = configParams.getCountryChannelList();
        if (countryCode == null|| timeZone < 0 || channels == null || channels.length == 0) {
            String warn = "writeCountryInfo failed "+((null ==countryCode)?"countryCode unset":"")+" "+(timeZone<0?"timeZone unset":"")+" "+((null== channels||channels.length == 0)?"countryChannelList empty":"");
            MideaErrorMessage msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_COUNTCODE_FAILED,warn);
            reportError(msg,false,true);
            return;
        }
        try {
            byte[] countryInfo = new byte[5+channels.length*4];
            countryInfo[0] = 0x01;
            // Uses the platform default charset, and only the first two bytes are sent.
            byte[] c =countryCode.getBytes();
            if (c.length <2) {
                MideaErrorMessage msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_COUNTCODE_FAILED,"writeCountryInfo failed,countrycode error!");
                reportError(msg,false,true);
                return;
            }
            countryInfo[1] = c[0];
            countryInfo[2] = c[1];
            countryInfo[3] = timeZone;
            countryInfo[4] = (byte)channels.length;
            for (int i = 0; i < channels.length; i++) {
                int p = 5+i*4;
                countryInfo[p] = channels[i].first_channel;
                countryInfo[p+1] = channels[i].num_of_channel;
                countryInfo[p+2] = channels[i].max_tx_power;
                // The DFS flag is encoded as 0x01 or 0x00.
                countryInfo[p+3] = (byte)(channels[i].isDFS?0x01:0x00);
            }
            writeBleData((byte)0x67,countryInfo);
            // Marks info as sent, which makes later disconnect errors be dropped and BLE_GET_SN
            // send the flagged packet.
            wifiInfoSent = true;
        }catch (Exception e) {
            e.printStackTrace();
            MideaErrorMessage msg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_COUNTCODE_FAILED,"writeCountryInfo failed",null);
            reportError(msg,false,true);
        }
    }

    /**
     * 写入wifi信息
     */
    public final void writeWifiInfo(){
        // While waiting after a password error, nothing is written. resume triggers the write
        // later.
        if (TaskState.STATE_WAITING == this.state) {
            SdkLogger.info("DeviceBleSecondConfigTask","目前正在等待阶段，不写wifi数据，等resumconfig");
            return;
        }
        SdkLogger.info("DeviceBleSecondConfigTask","writeWifiInfo ssid:"+configParams.routerSSID+" password:***"+" bssid:"+configParams.routerBSSID+" channel:"+configParams.frequency);
        if (configParams.routerBSSID == null) {
            configParams.routerBSSID = Util.getLocalMacAddressFromIp();
        }
        // The random code is computed from the BSSID and password and stored in the params. Its
        // first 16 values are copied into the body below.
        configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(configParams.routerBSSID, configParams.routerPassword));

        String ssid ;
        String password;
        if (configParams.routerPassword == null) {
            configParams.routerPassword = "";
        }
        if (configParams.routerSSID == null) {
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND__SECOND_WIFIINFO_FAILED,"routerSSID is null"),false,false);
            return;
        }else {
            ssid = configParams.routerSSID;
            password = configParams.routerPassword;
        }
        byte[] bssidArray = new byte[6];
        // With no BSSID, the six BSSID bytes are left as zeros.
        if (!TextUtils.isEmpty(this.configParams.routerBSSID)) {
            bssidArray = Util.getMacBytes(this.configParams.routerBSSID);
        }
        SdkLogger.info("DeviceBleSecondConfigTask","bssidArray = "+ Util.bytesToHexString(bssidArray));
        try{
            byte[] ssidArray = ssid.getBytes("utf-8");
            byte[] passwordArray = password.getBytes("utf-8");
            // Layout: mode byte, 6 BSSID bytes, security type, SSID length, password length, SSID,
            // password, 16 random-code bytes, channel. For example, a 4-byte SSID and 8-byte
            // password give 1+6+3+4+8+16+1 = 39 bytes.
            byte[] bodyEncrypt = new byte[1 + bssidArray.length + 1+1+1+ssidArray.length + passwordArray.length + 16 + 1];
            byte isPrefConn = 1;
            // Mode byte: PRE_CONNECT sends 0, AUTH_CONNECT sends 2 and every other type sends 1.
            if (configParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT.getValue()) isPrefConn =0;
            else if (configParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT.getValue()) isPrefConn = 2;
            bodyEncrypt[0] = isPrefConn;
            System.arraycopy(bssidArray, 0, bodyEncrypt, 1, bssidArray.length);
            bodyEncrypt[1 + bssidArray.length] = DeviceApConfigTask.computeSecurityType(this.configParams.routerSecurityParams);
            // SSID and password lengths are each sent as a single byte.
            bodyEncrypt[1 + bssidArray.length + 1] = (byte)ssidArray.length;
            bodyEncrypt[1 + bssidArray.length + 1 + 1] = (byte)passwordArray.length;
            System.arraycopy(ssidArray, 0, bodyEncrypt, 1 + bssidArray.length+1+1+1, ssidArray.length);
            System.arraycopy(passwordArray, 0, bodyEncrypt, 1 + bssidArray.length + 1+1+1+ssidArray.length, passwordArray.length);
            System.arraycopy(toByteArray(configParams.randomCodeArray), 0, bodyEncrypt, 1+bssidArray.length+1+1+1+ssidArray.length + passwordArray.length, 16);
            // The channel is derived from the configured frequency.
            bodyEncrypt[1 + bssidArray.length+1+1+1+ssidArray.length + passwordArray.length+16] = (byte)WifiInfoUtil.getChannelByFrequency(configParams.frequency);
            writeBleData((byte) 0x69, bodyEncrypt);
            wifiInfoSent = true;
            // After writing, the BLE device is disabled and preConnect set in PRE_CONNECT mode. It
            // is re-enabled with preConnect cleared in all other modes.
            BaseBleDevice deviceInBle = (BleAuthDevice)BleBluetoothManager.getInstance().getDevice(configParams.mac);
            if (configParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT.getValue()) {
                preConnect = true;
                deviceInBle.setEnabled(false);
            }else if (configParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT.getValue()) {
                preConnect = false;
                deviceInBle.setEnabled(true);
            }else {
                deviceInBle.setEnabled(true);
                preConnect = false;
            }
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A UTF-8 encoding failure is reported with retry requested.
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_WIFIINFO_FAILED,"writeWifiInfo failed"),false,true);
        }
    }

    /**
     * 分析连网结果
     * @param bodyDecode
     */
    public final void analysisConfig(byte[]bodyDecode) {
        SdkLogger.info("DeviceBleSecondConfigTask","analysisConfig:"+ Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("DeviceBleSecondConfigTask","analysisConfig bodyDecode is empty");
            return;
        }
        byte b = bodyDecode[0];
        if (b ==0) {//程序接收完成
            SdkLogger.info("DeviceBleSecondConfigTask","analysisConfig2:"+ Util.bytesToHexString(bodyDecode));
            if (configParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT.getValue() || MideaConfigStepName.FIND_DEVICE_IN_WAN == currentStep.getStepName()) {
                cancelTimeout();
            }else {
                moveToNextStep();
            }
        }else {
            MideaErrorMessage errorMsg = null;
            if (b ==1){
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_WIFIINFO_PARAM_ERROR, "params error");
            }else if (b == 2){
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_WIFIINFO_PARAM_DIF, " authenticate failed");
            }else if (b == 3){
                // Code 3 is ignored with no error and no step change.
                return;
            }else if (b == -32) {
                writeCountryInfo();
            }else {
                errorMsg = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_WIFIINFO_FAILED,"device unkown error");
            }
            SdkLogger.info("DeviceBleSecondConfigTask","analysisConfig3:"+ Util.bytesToHexString(bodyDecode));
            // Only codes 1, 2 and unknown ones build an error. These are reported without retry.
            if (errorMsg != null) {
                reportError(errorMsg,false,false);
            }
        }
    }
}
