/*
 * Drives a four-step Bluetooth LE setup sequence (connect, private key, public key, send token)
 * using the inherited currentStep, moveToNextStep and step posting. Each step start resets a
 * 60-second timeout, posts a progress update to the main thread and runs that step's send action.
 * The flow advances when a callback arrives: onConnected, onKeyExchanged or a token reply through
 * onCommandReceived. While Bluetooth is on, errors that demand a disconnect restart the flow from
 * the connect step up to three times before reaching the parent's reportError.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

public class BleDeviceConfigTask extends BleConfigTask2 {

    /**
     * Counts restarts already made from reportError; a restart happens only while it is below 3,
     * and nothing in this class resets it.
     */
    public int retryCount;
    /**
     * Head of the step chain, set by createSteps; onConnected jumps to its nextStep and
     * reportError rewinds currentStep to it.
     */
    public ConfigStepNode connectStep;

    @Override
    public void startConfig(DeviceConfigParams configParams, MideaProgressCallback<MideaDevice, DeviceConfigStep> progressCallback) {
        // Null params skip the check; non-null params must be DeviceBleConfigParams (the cast
        // fails otherwise) and carry a non-empty token, because sendToken hex-decodes it later.
        if (configParams != null) {
            if (TextUtils.isEmpty(((DeviceBleConfigParams) configParams).token)) {
                RuntimeException runtimeException = new RuntimeException("token is null");
                throw runtimeException;
            }
        }
        super.startConfig(configParams, progressCallback);
    }

    @Override
    public void onStepStart(final ConfigStepNode step) {
        // Every step gets a fresh 60-second window; when it runs out, onStepStop reports a timeout
        // for whichever step is current.
        cancelTimeout();
        scheduleTimeout(60 * 1000L);
        // Read into a final local so the Runnable posted to the main thread uses the callback as
        // it was when the step started.
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> progressCallback = getProgressCallback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onProgressUpdate(step);
                }

            }
        });
        // Each case only sends; the step completes later when the matching callback arrives.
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
            case BLE_SENDTOKEN:

                sendToken();

                break;



        }

    }


    @Override
    public void release() {

        super.release();
    }
    /**
     * Handles the device's reply to the token write: a first byte of 0 stores the configured token
     * on the device and advances, and any other value reports a token error with no retry or
     * disconnect.
     */
    public final void analysisBleToken(byte[] bodyDecode) {

        SdkLogger.info("xxx","analysisBleToken========"+bodyDecode[0]+":::");
        if (bodyDecode[0] == (byte) (0X00)) {

            this.device.setBleToken(configParams.token);
            moveToNextStep();

        } else {

            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TOKEN_ERROR, "鉴权失败");
                    reportError(error, false, false);


        }
    }


    @Override
    public void onConnected() {
        // Advances only while Bluetooth is enabled, jumping from the connect step straight to its
        // successor instead of calling moveToNextStep.
        if (BleBluetoothManager.getInstance().isBleEnable()) {
            currentStep = connectStep.nextStep;
            postCurrentStep();
        }
    }

    @Override
    public void onDisconnected() {

        SdkLogger.debug("xxxx", "蓝牙连接duankai//" + retryCount);
        // With Bluetooth on, the error goes out with mustDisconnect true, so reportError restarts
        // the flow while retryCount is below 3; with Bluetooth off, the link is just torn down.
        if (BleBluetoothManager.getInstance().isBleEnable()) {

            MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT, "请靠近设备一点", "连接设备蓝牙失败");
                    reportError(errorMessage, false, true);
        }
        else{
            disconnectBle();
        }

    }

    @Override
    public ConfigStepNode[] createSteps() {
        // Array order is the flow order: connect, private key, public key, token.
        ConfigStepNode[] steps = new ConfigStepNode[4];

        steps[0] = new ConfigStepNode(MideaConfigStepName.BLE_CONNECT, 0);
        steps[1] = new ConfigStepNode(MideaConfigStepName.BLE_PRIVATEKEY, 0);
        steps[2] = new ConfigStepNode(MideaConfigStepName.BLE_PUBLICKEY, 0);

        steps[3] = new ConfigStepNode(MideaConfigStepName.BLE_SENDTOKEN, 0);
        connectStep = steps[0];
        return steps;
    }


    @Override
    public void onKeyExchanged() {

        // Key exchange has finished, so the chain moves on to the next step.
        moveToNextStep();


    }

    @Override
    public synchronized void completeConfig() {


        super.completeConfig();
    }


    @Override
    public void onStepStop(ConfigStepNode step) {

        // Runs when the step timeout fires and reports it without staying on the step or forcing a
        // disconnect, so the retry path in reportError is not taken.
        SdkLogger.debug("Device ble config step", "配网超时" + currentStep.getStepName());
        reportError(timeoutError(), false, false);
    }

    /**
     * All four BLE steps map to the same disconnect-style error; only a step outside them gets the
     * generic task-timeout code.
     */
    public final MideaErrorMessage timeoutError() {
        if (currentStep.getStepName() == MideaConfigStepName.BLE_CONNECT) {
             return new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT, "请靠近设备一点", "连接设备蓝牙失败");
        } else if ((currentStep.getStepName() == MideaConfigStepName.BLE_PRIVATEKEY) || (currentStep.getStepName() == MideaConfigStepName.BLE_PUBLICKEY) || (currentStep.getStepName() == MideaConfigStepName.BLE_SENDTOKEN)) {
            return new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT, "请靠近设备一点", "连接设备蓝牙失败");

        } else {
                return new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT, "time out");

        }
    }

    public final void sendToken() {
        SdkLogger.info("xxxxjianquan", "send token");
        // Writes the token with type byte 3; the device's check answer comes back through
        // onCommandReceived under case 3.
        writeBleData((byte) 3, Util.hexStringToBytes(configParams.token));


    }

    @Override
    public void onCommandReceived(byte bodyLen, byte[] data) {

        if (data != null) {

            // Only bodyLen 3 is handled here; other values are ignored.
            switch (bodyLen) {
                // token check response
                case 3:

                    analysisBleToken(data);

                    break;


            }
        } else {
            SdkLogger.error("xxxx", "analysisReadBuffer bodyDecode == null");
        }


    }

    @Override
    public synchronized void reportError(MideaErrorMessage errorMessage, boolean stayCurrentStep, boolean mustDisconnect) {
        // Retry path: with Bluetooth on, mustDisconnect set and fewer than 3 retries so far, the
        // link is dropped and the flow restarts at the connect step after 2 seconds. For example,
        // the fourth such error (retryCount 3) falls through to the parent.
        if (BleBluetoothManager.getInstance().isBleEnable() && mustDisconnect && retryCount < 3) {
            disconnectBle();

            currentStep = connectStep;
            sendStepDelayed(2000);
            retryCount++;
            SdkLogger.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");

            return;
        }
        super.reportError(errorMessage, stayCurrentStep, mustDisconnect);
    }
}
