/*
 * Runs Bluetooth Wi-Fi provisioning of a device as a fixed chain of six steps: connect, two key
 * steps, a serial-number query, sending the router credentials, then searching for the device on
 * the network. onStepStart arms a timeout and starts each step's action. Device replies reach
 * onCommandReceived, which routes them by command byte to parsers that advance the chain or report
 * errors. The fields wifiSent and retryCount are shared by these callbacks: before credentials are
 * sent, disconnects and retryable errors rewind the chain to the connect step, at most three
 * times. The network search callback records the device ID and calls completeConfig, which also
 * stops the search through release.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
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

import static com.branoro.iot.sdk.common.utils.ErrorCode.BLEConfigErrorCode.*;

/**
 * 蓝牙配网（配置WIFI）
 */
public class BleWifiConfigTask extends BleConfigTask2 {

    /**
     * Connect step, kept so onConnected can jump to the node after it and reportError can rewind
     * the chain to it.
     */
    public ConfigStepNode firstStep;
    /**
     * Network search started by findDeviceInWan; held so release can stop it.
     */
    public DeviceSearchTask scanTask;
    /**
     * Set once Wi-Fi or country info has been written; from then on connection events are ignored
     * and reportError no longer retries.
     */
    public boolean wifiSent;

    /**
     * Number of rewinds done by reportError; retries stop once it reaches 3, so a run restarts at
     * most three times.
     */
    public int retryCount;

    @Override
    public ConfigStepNode[] createSteps() {
        // Array order is the order the steps run in; onStepStart switches on these six names.
        ConfigStepNode[] steps = new ConfigStepNode[6];
        steps[0] = firstStep = new ConfigStepNode(MideaConfigStepName.BLE_CONNECT, 0);
        steps[1] = new ConfigStepNode(MideaConfigStepName.BLE_PRIVATEKEY, 0);
        steps[2] = new ConfigStepNode(MideaConfigStepName.BLE_PUBLICKEY, 0);
        steps[3] = new ConfigStepNode(MideaConfigStepName.BLE_GET_SN, 0);
        steps[4] = new ConfigStepNode(MideaConfigStepName.BLE_SEND_WIFI_INFO, 0);
        steps[5] = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return steps;
    }


    @Override
    public void onKeyExchanged() {
        // Key exchange is finished, so the chain leaves the current step for the next one.
        moveToNextStep();
    }


    @Override
    public synchronized void completeConfig() {
        // Base completion runs first, then release stops the search task and frees the base
        // resources.
        super.completeConfig();
        release();
    }


    @Override
    public void onStepStart(ConfigStepNode step) {
        // The previous timer is cleared first, so a slow earlier step cannot time out during this
        // one.
        cancelTimeout();
        // The WAN search gets no 60-second timer here because findDeviceInWan gives its search
        // task its own 90-second timeout.
        if (currentStep.getStepName() != MideaConfigStepName.FIND_DEVICE_IN_WAN) {
            scheduleTimeout(60000L);
        }
        // The callback is read before posting; a null callback just skips the progress update.
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> progressCallback = getCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressCallback)
                    progressCallback.onProgressUpdate(step);
            }
        });
        // The connect step is left through onConnected, the serial-number step through
        // analysisDeviceState, and the Wi-Fi step through analysisConfigResult or a 3-second
        // delay.
        switch (step.getStepName()) {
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
                sendKeyCheck();
                break;
            case BLE_SEND_WIFI_INFO:
                writeWifiInfo();
                break;
            case FIND_DEVICE_IN_WAN:
                findDeviceInWan();
                break;
        }

    }

    @Override
    public void onStepStop(ConfigStepNode step) {
        // Reports the current step's error with confused set to false, so reportError hands it
        // straight to the base handling instead of rewinding.
        SdkLogger.debug("Device ble config step", "配网超时" + currentStep.getStepName());
        MideaErrorMessage error = getErrorForCurrentStep();
        reportError(error, false, false);
    }

    @Override
    public void onConnected() {
        // Before credentials are sent, a new connection skips the connect step and starts the next
        // one; once the task stops running or wifiSent is set, connections change nothing.
        if (this.state.isRunning()) {

            if (!wifiSent) {
                currentStep = firstStep.nextStep;
                postCurrentStep();
            }
        }
    }

    @Override
    public void onDisconnected() {
        SdkLogger.debug("xxxx", "蓝牙连接duankai//" + retryCount);
        if (this.state.isRunning()) {
            // A drop before credentials are sent is reported as retryable, so reportError rewinds
            // to the connect step until retryCount reaches 3; after sending, drops are ignored.
            if (!wifiSent) {
                MideaErrorMessage error = new MideaErrorMessage(CODE_BLE_DISCONNECT, "请靠近设备一点", "连接设备蓝牙失败");
                reportError(error, false, true);
            }
        }
    }


    /**
     * Picks the message for a stopped step: every Bluetooth step shares the disconnect code with a
     * move-closer hint, the WAN search uses the same code with password and router hints, and any
     * other step name gets the task-timeout code.
     */
    public final MideaErrorMessage getErrorForCurrentStep() {
        MideaErrorMessage error;
        if (currentStep.getStepName() == MideaConfigStepName.BLE_CONNECT
                || currentStep.getStepName() == MideaConfigStepName.BLE_PRIVATEKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_PUBLICKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_GET_SN
                || currentStep.getStepName() == MideaConfigStepName.BLE_SEND_WIFI_INFO) {
            error = new MideaErrorMessage(CODE_BLE_DISCONNECT, "请靠近设备一点", "连接设备蓝牙失败");
        } else if (currentStep.getStepName() == MideaConfigStepName.FIND_DEVICE_IN_WAN) {
            error = new MideaErrorMessage(CODE_BLE_DISCONNECT, "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;",
                    "查找设备失败");
        } else {
            error = new MideaErrorMessage(CODE_BLE__DEVICE_TASK_TIMEOUT, "time out");
        }
        return error;
    }

    /**
     * Searches for the provisioned device on the network; the broadcast receive port is opened
     * here and closed in whichever callback ends the search.
     */
    public final void findDeviceInWan() {
        SdkLogger.verbose("xxxx", "发现");
        scanTask = new DeviceSearchTask(true);
        DeviceBroadcastManager.getInstance().startListenReceivePort();
        // The search lasts 90 seconds and uses the random code and the serial number read earlier
        // by analysisDeviceState.
        scanTask.setTimeout(90 * 1000).setRandomCode(configParams.randomCodeStr).setDeviceSN(device.getDeviceSN()).setContext(context).setSearchInWan(true).setWanFinderListener(new WanDeviceFinder.WanFinderListener() {
        }).setScanResultFilter(new DeviceScanTask.ScanResultFilter() {
            @Override
            public boolean accept(DeviceScanResult result) {
                // Only results whose serial number equals the device's, ignoring case, reach the
                // callback.
                return result.getDeviceSN().equalsIgnoreCase(device.getDeviceSN());
            }
        }).setCallback(new MideaDataCallback<Object>() {
            @Override
            public void onComplete(Object result) {
                // The port is closed before the state check so it is released even when the task
                // has already stopped.
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                if (state == TaskState.STATE_RUNNING) {
                    // The result may be a scan result or a device object; both supply the device
                    // ID, and any other type leaves the ID unchanged.
                    if (result instanceof DeviceScanResult) {
                        DeviceScanResult r = (DeviceScanResult) result;
                        device.setDeviceID(r.getDeviceID());
                    } else if (result instanceof MideaDevice) {
                        MideaDevice r = (MideaDevice) result;
                        device.setDeviceID(r.getDeviceID());
                    }
                    // The SSID and password are handed to SstInitManager before the run completes.
                    SstInitManager.getInstance().initWifiInfo(configParams.routerSSID, configParams.routerPassword);
                    completeConfig();
                }
            }

            @Override
            public void onError(MideaErrorMessage error) {
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                if (state == TaskState.STATE_RUNNING) {
                    // Whatever the search reported is replaced by the find-device timeout code,
                    // and it is not retried.
                    error = new MideaErrorMessage(CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT,
                            "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "查找设备失败");
                    reportError(error, false, false);
                }
            }
        });
        // The search runs on the task thread pool, not on the calling thread.
        ThreadCache.getTaskThreadPool().execute(scanTask);
    }


    @Override
    public void onCommandReceived(byte cmd, byte[] bytes) {
        // Routes a decoded reply by command byte: 0x63 and 0x0d carry device state, 0x68 answers
        // the Wi-Fi write, 0x67 answers the country write; other commands are dropped and a null
        // body is only logged.
        if (null != bytes) {
            if (cmd == 0x63 || cmd == 0x0d) {
                analysisDeviceState(bytes);
            } else if (cmd == 0x68) {
                analysisConfigResult(bytes);
            } else if (cmd == 0x67) {
                analysisCountryCodeResult(bytes);
            }
        } else {
            SdkLogger.error("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }

    /**
     * 发送密钥校验
     */
    public final void sendKeyCheck() {
        SdkLogger.verbose("xxxxjianquan", "jianquan");

        byte[] bytes;
        // Command 0x63 with a fixed 19-byte zero-filled body; the reply is parsed by
        // analysisDeviceState.
        bytes = new byte[0x13];
        writeBleData((byte) 0x63, bytes);
    }


    /**
     * Keeps the low 8 bits of each int, so 300 becomes 44 and 255 becomes -1.
     */
    public final byte[] intArrayToBytes(int[] bytesArray) {
        byte[] bytes = new byte[bytesArray.length];
        for (int i = 0; i < bytesArray.length; i++) {
            bytes[i] = (byte) bytesArray[i];
        }
        SdkLogger.debug("xxxx", Util.bytesToHexString(bytes));
        return bytes;
    }


    /**
     * Called when the device answers the Wi-Fi write with 0xe0 in analysisConfigResult; the
     * device's reply goes to analysisCountryCodeResult.
     */
    public final void writeCountryInfo() {
        SdkLogger.verbose("xxxx", "writeCountryInfo countryCode:" + configParams.countryCode + " countryChannelsize:" + configParams.getCountryChannelCount());
        byte[] bytes;
        MideaErrorMessage error;
        String countrycode = configParams.countryCode;
        byte timezone = configParams.timeZone;
        MSmartCountryChannel[] channels = configParams.getCountryChannelList();
        // A missing country code, negative time zone or empty channel list aborts with one message
        // naming each missing part.
        if (null == countrycode
                || timezone < 0
                || null == channels || channels.length == 0) {
            String tip = "writeCountryInfo failed " +
                    ((null == countrycode) ? "countryCode unset" : "") + " " +
                    ((timezone < 0) ? "timeZone unset" : "") + " " +
                    ((null == channels || channels.length == 0) ? "countryChannelList empty" : "");
            error = new MideaErrorMessage(CODE_BLE_SEND_COUNTCODE_FAILED,
                    tip);
            reportError(error, false, true);
            return;
        }

        try {
            // Layout: byte 0 is 1, bytes 1-2 are the first two country-code bytes, byte 3 is the
            // time zone, byte 4 is the channel count, then 4 bytes per channel. Two channels give
            // 5 + 2*4 = 13 bytes.
            bytes = new byte[5 + channels.length * 4];
            bytes[0] = (byte) 1;
            // Uses the platform default charset; codes shorter than two bytes are rejected, and
            // longer ones are cut to their first two bytes.
            byte[] countryhBytes = countrycode.getBytes();
            if (countryhBytes.length < 2) {
                error = new MideaErrorMessage(CODE_BLE_SEND_COUNTCODE_FAILED,
                        "writeCountryInfo failed," + "countrycode error!");
                reportError(error, false, true);
                return;
            }
            bytes[1] = countryhBytes[0];
            bytes[2] = countryhBytes[1];
            bytes[3] = timezone;
            // The count is stored in one byte, so only its low 8 bits are kept.
            bytes[4] = (byte) channels.length;
            int index = 4;
            for (int i = 0; i < channels.length; i++) {
                // Channel i starts at 5 + 4*i and holds the first channel, channel count, max
                // transmit power, then 1 or 0 for DFS.
                int start = index + 1 + i * 4;
                bytes[start++] = channels[i].first_channel;
                bytes[start++] = channels[i].num_of_channel;
                bytes[start++] = channels[i].max_tx_power;
                bytes[start] = (byte) (channels[i].isDFS ? 1 : 0);
            }
            writeBleData((byte) 0x67, bytes);
            wifiSent = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = new MideaErrorMessage(CODE_BLE_SEND_COUNTCODE_FAILED,
                    "writeCountryInfo failed", null);
            reportError(error, false, true);
            return;
        }
    }

    /**
     * Sends the router credentials with command 0x68; the device's reply is handled by
     * analysisConfigResult.
     */
    public final void writeWifiInfo() {
        SdkLogger.verbose("xxxx", "writeWifiInfo ssid:" + configParams.routerSSID + " password:******" + " bssid:" + configParams.routerBSSID + " channel:" + configParams.frequency);
        // A missing BSSID is filled from Util.getLocalMacAddressFromIp before the random code is
        // derived from it.
        if (configParams.routerBSSID == null) {
            configParams.routerBSSID = Util.getLocalMacAddressFromIp();
        }
        // The random code is derived before a null password is replaced by an empty string, so it
        // sees the raw password value.
        configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(configParams.routerBSSID, configParams.routerPassword));
        if (configParams.routerPassword == null) {
            configParams.routerPassword = "";
        }

        // A missing SSID is reported without retry, and nothing is sent.
        if (configParams.routerSSID == null) {
            MideaErrorMessage error = new MideaErrorMessage(CODE_BLE_SEND_WIFIINFO_FAILED, "routerSSID is null");
            reportError(error, false, false);
            return;
        }
        // An empty BSSID leaves six zero bytes; the offsets below are computed from the actual
        // array length.
        byte[] bssidArray = new byte[6];
        if (!TextUtils.isEmpty(configParams.routerBSSID)) {
            bssidArray = Util.getMacBytes(configParams.routerBSSID);
        }
        SdkLogger.verbose("xxxx", "bssidArray = " + Util.bytesToHexString(bssidArray));
        try {
            byte[] bytesSsid = configParams.routerSSID.getBytes("utf-8");
            byte[] bytesPasswd = configParams.routerPassword.getBytes("utf-8");
            // Layout: BSSID, a byte of 1, SSID length, password length, SSID, password, 16
            // random-code bytes, channel. A 6-byte BSSID, SSID "home" and an 8-byte password give
            // 6+4+8+3+16+1 = 38 bytes, with the SSID at 9, the password at 13, the random code at
            // 21 to 36 and the channel at 37.
            int totalLength = bssidArray.length + bytesSsid.length + bytesPasswd.length + 3 + 16 + 1;
            byte[] data = new byte[totalLength];

            System.arraycopy(bssidArray, 0, data, 0, bssidArray.length);
            data[bssidArray.length] = (byte) 1;
            // Each length is stored in one byte, so only its low 8 bits are kept.
            data[bssidArray.length + 1] = (byte) bytesSsid.length;
            data[bssidArray.length + 2] = (byte) bytesPasswd.length;
            System.arraycopy(bytesSsid, 0, data, bssidArray.length + 3, bytesSsid.length);
            System.arraycopy(bytesPasswd, 0, data, bssidArray.length + bytesSsid.length + 3, bytesPasswd.length);
            // Needs randomCodeArray to hold at least 16 entries; only the first 16 are copied.
            System.arraycopy(intArrayToBytes(configParams.randomCodeArray), 0, data, bssidArray.length + bytesSsid.length + 3 + bytesPasswd.length, 16);
            // The channel number is derived from the stored frequency.
            data[bssidArray.length + 3 + bytesSsid.length + bytesPasswd.length + 16] = (byte) WifiInfoUtil.getChannelByFrequency(configParams.frequency);
            writeBleData((byte) 0x68, data);
            wifiSent = true;

            // When IS_OVERSEAS is false, the chain moves on after 3 seconds without waiting for
            // the reply; otherwise analysisConfigResult moves it on when the reply reports
            // success.
            if (!MideaSDK.IS_OVERSEAS) {
                SdkLogger.info("call doNext delay 3s");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveToNextStep();
                    }
                }, 3000);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            reportError(new MideaErrorMessage(CODE_BLE_SEND_WIFIINFO_FAILED, "writeWifiInfo failed"), false, true);
        }
    }

    /**
     * Parses a 0x63 or 0x0d reply whose first byte selects a serial-number answer (0) or an
     * unsolicited status report (1); other values are ignored.
     */
    public final void analysisDeviceState(byte[] bodyDecode) {
        SdkLogger.verbose("xxxx", "analysisDeviceState:" + Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("xxxx", "analysisDeviceState bodyDecode empty");
            return;
        }
        if (0 == bodyDecode[0]) {
            byte[] dataRes = bodyDecode;
            // Layout for 0: bytes 1 to 32 hold the serial number, byte 39 holds the length L of a
            // version field that starts at byte 40, and bytes 33 to 38 are not read. L must be
            // non-negative and fit, so L = 2 needs at least 42 bytes.
            if (dataRes.length < 40 || dataRes[39] < 0 || dataRes.length < 40 + dataRes[39]) {
                SdkLogger.error("xxxx", "analysisDeviceState bodyDecode length invalid");
                return;
            }
            byte[] snRes = new byte[32];
            System.arraycopy(dataRes, 1, snRes, 0, snRes.length);
            // Each byte becomes one char, so trailing zero bytes stay in the serial string.
            String sn = bytesToString(snRes);
            device.setDeviceSN(sn);

            byte[] bytesIP = new byte[dataRes[39]];
            System.arraycopy(dataRes, 40, bytesIP, 0, bytesIP.length);
            // The version bytes are kept as a hex string.
            String version = Util.bytesToHexString(bytesIP);
            device.setProtocolVersion(version);
            device.setBleVersion(configParams.proVersion);

            // Serial number and version are stored, so the chain is advanced with advanceToStep
            // for the serial-number step.
            advanceToStep(MideaConfigStepName.BLE_GET_SN);
            SdkLogger.verbose("xxxx", "analysisDeviceState:查询sn" + Util.bytesToHexString(bodyDecode));
        } else if (1 == bodyDecode[0]) {
            //主动上报
            SdkLogger.verbose("xxxx", "analysisDeviceState:主动上报" + Util.bytesToHexString(bodyDecode));
            // Report layout: byte 1 is the configuration state and byte 2 the module error code;
            // shorter reports are dropped.
            if (bodyDecode.length < 3) {
                SdkLogger.error("xxxx", "analysisDeviceState bodyDecode length invalid");
                return;
            }
            byte configState = bodyDecode[1];
            byte errorCode = bodyDecode[2];
            // A zero module error code reports nothing.
            if (errorCode == 0) {
                if (state == TaskState.STATE_RUNNING && currentStep.getStepName() == MideaConfigStepName.FIND_DEVICE_IN_WAN) {
                    SdkLogger.verbose("xxxx", "configState=" + configState);
                    switch (configState) {
                        case 0x00:
                            break;
                        case 0x01:
                            ConfigStepNode step = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
                            step.setStep(6);
                            step.setTotal6(currentStep.getTotal());
                            break;
                        case 0x02:
                            step = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
                            step.setStep(7);
                            step.setTotal6(currentStep.getTotal());
                            break;
                        case 0x03:
                            step = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
                            step.setStep(8);
                            step.setTotal6(currentStep.getTotal());
                            break;
                        case 0x04:
                            step = new ConfigStepNode(MideaConfigStepName.FIND_DEVICE_IN_WAN, 0);
                            step.setStep(9);
                            step.setTotal6(currentStep.getTotal());
                            break;
                    }
                }
            } else {
                MideaErrorMessage error;
                // Codes 1 to 11 each map to their own error code; any other nonzero value becomes
                // the unknown-device error.
                if (errorCode == 0x01) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_FIND_WIFI_FAILED,
                            "1、请选择2.4GHz WIFI;\n2、请将设备靠近路由器;", "设备找不到WIFI热点");
                } else if (errorCode == 0x02) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_CONNECT_WIFI_FAILED,
                            "1、请确认WIFI密码输入正确;\n2、请将设备靠近路由器;", "连接路由失败");
                } else if (errorCode == 0x03) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_ANALY_DNS_FAILED,
                            "DNS解析失败");
                } else if (errorCode == 0x04) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_TCP_FAILED,
                            "与服务器建立连接超时");
                } else if (errorCode == 0x05) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_HEART_FAILED,
                            "心跳包超时");
                } else if (errorCode == 0x06) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_SST_FAILED,
                            "SST错误");
                } else if (errorCode == 0x07) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_MODULE_RESTART,
                            "模块主动重启");
                } else if (errorCode == 0x08) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_MODULE_RESTART_OTHER,
                            "模块被动重启");
                } else if (errorCode == 0x09) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_SDK_FAILED,
                            "SDK验证失败");
                } else if (errorCode == 0x0A) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_SERVICE_CLOSE,
                            "服务器已被关闭");
                } else if (errorCode == 0x0B) {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_SEND_DATA_FAILED,
                            "发送数据失败");
                } else {
                    error = new MideaErrorMessage(CODE_BLE_DEVICE_UNKOWN_ERROR,
                            "device unkown error");
                }

                // Before the error is reported, a module error record is passed to
                // onLastErrorReport with the device's map plus the current Wi-Fi info under
                // "wifiinfo"; an empty serial number is replaced by a fixed placeholder string.
                final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
                if (null != callback) {
                    Map<String, Object> map = device.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(ErrorType.MODULE);
                    errorInfo.setErrorCode(errorCode);
                    errorInfo.setMsg("module report error");

                    callback.onLastErrorReport(TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001"
                            : device.getDeviceSN(), TimeUtil.getCurrentTime(), errorInfo, map);
                    SdkLogger.debug("xxxx", "存储错误日志");
                } else {
                    SdkLogger.debug("xxxx", "存储错误日志-call已经被销毁");
                }
                // Module errors are not retried (confused is false).
                reportError(error, false, false);
            }
        }
    }

    /**
     * Reply to the country write: 0 moves to the next step on the handler thread; 1, 2 and 3 name
     * the country code, time zone or channel list; any other value gives the generic failure with
     * the value appended as a signed byte, so 0xF0 prints -16.
     */
    public final void analysisCountryCodeResult(byte[] bodyDecode) {
        SdkLogger.verbose("xxxx", "analysisCountryCode:" + Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("xxxx", "analysisCountryCode bodyDecode empty");
            return;
        }
        byte result = bodyDecode[0];
        MideaErrorMessage error = null;
        if (result == 0) {
            SdkLogger.verbose("xxxx", "analysisCountryCode2:" + Util.bytesToHexString(bodyDecode));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    moveToNextStep();
                }
            });
            // Success returns early, so no error is reported.
            return;
        } else {
            if (result == 1) {
                error = new MideaErrorMessage(CODE_BLE_COUNTCODE_ERROR,
                        "writeCountryInfo failed countryCode wrong", null);
            } else if (result == 2) {
                error = new MideaErrorMessage(CODE_BLE_TIMEZONE_ERROR,
                        " writeCountryInfo failed timezone wrong", null);
            } else if (result == 3) {
                error = new MideaErrorMessage(CODE_BLE_CHANNELLIST_ERROR,
                        " writeCountryInfo failed channelList wrong", null);
            } else {
                error = new MideaErrorMessage(CODE_BLE_SEND_COUNTCODE_FAILED,
                        "writeCountryInfo failed get unknow error：" + result, null);
            }
        }

        SdkLogger.verbose("xxxx", "analysisCountryCode3:" + Util.bytesToHexString(bodyDecode));
        reportError(error, false, false);
    }

    /**
     * Reply to the Wi-Fi write: 0 means accepted, 1 and 2 are parameter and authentication
     * failures, 0xe0 asks for country info, and anything else is an unknown failure reported
     * without retry.
     */
    public final void analysisConfigResult(byte[] bodyDecode) {
        SdkLogger.verbose("xxxx", "analysisConfig:" + Util.bytesToHexString(bodyDecode));
        if (bodyDecode.length == 0) {
            SdkLogger.error("xxxx", "analysisConfig bodyDecode empty");
            return;
        }
        byte result = bodyDecode[0];
        MideaErrorMessage error = null;
        if (result == 0) {
            SdkLogger.verbose("xxxx", "analysisConfig2:" + Util.bytesToHexString(bodyDecode));
            // Only when IS_OVERSEAS is true does the chain advance here; otherwise writeWifiInfo
            // has already scheduled the move.
            if (MideaSDK.IS_OVERSEAS) {
                moveToNextStep();
            }
            return;
        } else {
            if (result == 1) {
                error = new MideaErrorMessage(CODE_BLE_SEND_WIFIINFO_FAILED,
                        "params error");
            } else if (result == 2) {
                error = new MideaErrorMessage(CODE_BLE_SEND_WIFIINFO_FAILED,
                        " authenticate failed");
            } else if (result == (byte) 0xe0) {//国家码专用
                writeCountryInfo();
                error = null;
            } else {
                error = new MideaErrorMessage(CODE_BLE_SEND_WIFIINFO_FAILED,
                        "device unkown error");
            }
        }


        SdkLogger.verbose("xxxx", "analysisConfig3:" + Util.bytesToHexString(bodyDecode));
        reportError(error, false, false);
    }


    public final String bytesToString(byte[] b) {
        StringBuilder str = new StringBuilder("");
        for (byte aB : b) {
            char temp = (char) aB;
            str.append(Character.toString(temp));
        }
        return str.toString();
    }

    @Override
    public void release() {
        // The search task exists only once the WAN step has started, hence the null check.
        if (scanTask != null) {
            scanTask.stop();
        }
        super.release();
    }


    @Override
    public synchronized void reportError(MideaErrorMessage error, boolean reset, boolean confused) {
        // Retries only while running, before any credentials are sent, for retryable errors, and
        // while retryCount is below 3: Bluetooth is dropped, the chain rewinds to the connect
        // step, and that step restarts after 2 seconds. After the third retry, errors go to the
        // base handler.
        if (state.isRunning() && !wifiSent && confused && retryCount < 3) {
            disconnectBle();
            currentStep = firstStep;
            sendStepDelayed(2000L);
            retryCount++;
            SdkLogger.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
            return;
        }
        super.reportError(error, reset, confused);
    }
}
