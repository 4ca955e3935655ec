/*
 * Runs a Bluetooth LE provisioning sequence as a chain of steps built by createSteps. onStepStart
 * arms a 60-second step timeout, reports progress on the main thread, and sends the message for
 * that step. The device's replies come back through onCommandReceived, which stores the token or
 * serial number and advances the chain. Disconnects and failures go through reportError, which
 * retries from the connect step up to three times before handing the error to the superclass.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BleConfigTask extends BleConfigTask2 {

    /**
     * Count of retries started by reportError; this class only increments it, so it is not reset
     * between retries.
     */
    public int time;
    /**
     * Head of the step chain, kept so that retries and onConnected can find the connect step
     * again.
     */
    public ConfigStepNode connectStep;

    @Override
    public void onCommandReceived(byte command, byte[] data) {
        // Command 0x03 carries the token result; 0x63 and 0x0D both carry device state with the
        // serial number.
        if (data != null) {
            if (command == (byte) 0x03) {
                analyzeToken(data);
            } else if (command == (byte) 0x63 || command == (byte) 0x0D) {
                analyzeDeviceState(data);
            }
        } else {

            SdkLogger.error("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }

    @Override
    public void onStepStart(ConfigStepNode step) {
        // Cancelling first stops the previous step's timer from firing during this one; each step
        // then gets a fresh 60000 ms window.
        cancelTimeout();
        scheduleTimeout(60000L);
        final MideaProgressCallback progressCallback = getProgressCallback();
        // Progress is posted to the main handler, so listeners run on the main thread whatever
        // thread started the step.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null) {
                    progressCallback.onProgressUpdate(step);
                }
            }
        });

        switch (step.getStepName()) {
            case BLE_CONNECT:
                connectBluetooth();//连接蓝牙
                break;
            case BLE_PRIVATEKEY:
                sendPrivateKey();
                break;
            case BLE_PUBLICKEY:
                sendPublicKey();
                break;
            case BLE_GET_SN:
                sendChallenge();
                break;
            case BLE_SENDTOKEN:
                sendToken();
                break;
            default:
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A first byte of 0x00 means the device accepted the token. Any other value reports an
     * authentication error with waitFlag false, so reportError does not retry.
     */
    public final void analyzeToken(byte[] data) {
        SdkLogger.info("xxx", "analysisBleToken========" + data[0] + ":::");
        if (data[0] == (byte) 0x00) {
            // By this point sendToken has replaced configParams.token with its hex form, so the
            // device stores the hex string.
            device.setBleToken(configParams.token);
            advanceToStep(MideaConfigStepName.BLE_SENDTOKEN);
        } else {
            MideaErrorMessage ms = new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TOKEN_ERROR, "鉴权失败");
            reportError(ms, false, false);
        }
    }

    /**
     * Needs at least 33 bytes on success: a status byte of 0x00, then a 32-byte serial number. A
     * non-zero status is ignored and leaves the step to time out.
     */
    public final void analyzeDeviceState(byte[] data) {
        SdkLogger.info("xxxx", "analysisDeviceState:" + Util.bytesToHexString(data));
        if (data[0] == (byte) 0x00) {
            byte[] newsn = new byte[32];
            System.arraycopy(data, 1, newsn, 0, newsn.length);
            String sn = bytesToSn(newsn);
            device.setDeviceSN(sn);
            advanceToStep(MideaConfigStepName.BLE_GET_SN);
            SdkLogger.info("xxxx", "analysisDeviceState:查询sn" + Util.bytesToHexString(data));
        }

    }


    /**
     * Maps each byte to one char without a charset. Zero padding stays in the string as NUL chars.
     */
    public final String bytesToSn(byte[] bytes) {
        StringBuilder value = new StringBuilder("");
        for (byte aByte : bytes) {
            char ch = (char) aByte;
            value.append(Character.toString(ch));
        }
        return value.toString();
    }

    @Override
    public void onConnected() {
        // Moves on only while Bluetooth is enabled; otherwise the step timeout reports the
        // failure.
        if (BleBluetoothManager.getInstance().isBleEnable()) {
            currentStep = connectStep.nextStep;
            postCurrentStep();
        }
    }

    @Override
    public void onDisconnected() {
        SdkLogger.debug("xxxx", "蓝牙连接duankai//" + time);
        if (BleBluetoothManager.getInstance().isBleEnable()) {
            // waitFlag true sends this disconnect through the retry branch of reportError.
            reportError(new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT,
                    "请靠近设备一点", "连接设备蓝牙失败"), false, true);
        }
    }

    @Override
    public ConfigStepNode[] createSteps() {
        // Chain order: connect, private key, public key, send token, get serial number.
        ConfigStepNode[] buildSteps = new ConfigStepNode[5];
        connectStep = buildSteps[0] = new ConfigStepNode(MideaConfigStepName.BLE_CONNECT, 0);

        buildSteps[1] = new ConfigStepNode(MideaConfigStepName.BLE_PRIVATEKEY, 0);
        buildSteps[2] = new ConfigStepNode(MideaConfigStepName.BLE_PUBLICKEY, 0);
        buildSteps[3] = new ConfigStepNode(MideaConfigStepName.BLE_SENDTOKEN, 0);
        buildSteps[4] = new ConfigStepNode(MideaConfigStepName.BLE_GET_SN, 0);
        return buildSteps;
    }

    @Override
    public void onKeyExchanged() {
        moveToNextStep();
    }

    @Override
    public synchronized void completeConfig() {
        super.completeConfig();
        onStop();//蓝牙配网完成关闭蓝牙
    }

    public final MideaErrorMessage timeoutError() {
        // Failures during connection, key exchange or token sending report as a disconnect; any
        // other step, such as BLE_GET_SN, reports a plain task timeout.
        if (currentStep.getStepName() == MideaConfigStepName.BLE_CONNECT
                || currentStep.getStepName() == MideaConfigStepName.BLE_PRIVATEKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_PUBLICKEY
                || currentStep.getStepName() == MideaConfigStepName.BLE_SENDTOKEN
        ) {
            return new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT,
                    "请靠近设备一点", "连接设备蓝牙失败");
        }
        return new MideaErrorMessage(ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT, "time out");
    }

    public final void sendChallenge() {
        SdkLogger.info("xxxxjianquan", "jianquan");
        // The challenge body is 19 zero bytes.
        byte[] data = new byte[19];
        writeBleData((byte) 0x63, data);
    }

    public final void sendToken() {
        // With no token given, a random UUID is used. A token that parses as a UUID is sent as its
        // 16 raw bytes; any other string is sent as its bytes in the default charset.
        if (TextUtils.isEmpty(configParams.token)) {
            configParams.token = UUID.randomUUID().toString();
        }
        byte[] data;
        try {
            data = uuidToBytes(UUID.fromString(configParams.token));
        } catch (Throwable th) {
            data = configParams.token.getBytes();
        }
        // The token is rewritten to the hex of the bytes actually sent.
        configParams.token = Util.bytesToHexString(data);
        writeBleData((byte) 0x03, data);
    }

    @Override
    public void onStepStop(ConfigStepNode step) {
        SdkLogger.debug("Device ble config step", "配网超时" + currentStep.getStepName());
        reportError(timeoutError(), false, false);
    }

    /**
     * 尝试重连
     *
     * @param error       错误信息
     * @param waitFlag    是否需要重连
     */
    @Override
    public synchronized void reportError(MideaErrorMessage error, boolean showToast, boolean waitFlag) {
        // Retries only while Bluetooth is on, the caller asked for it and fewer than 3 retries
        // have run. A retry drops the link, rewinds to the connect step and restarts it after 2 s.
        boolean needReset = BleBluetoothManager.getInstance().isBleEnable();
        if (needReset && waitFlag && time < 3) {
            disconnectBle();
            currentStep = connectStep;
            postCurrentStepDelayed(2000L);
            time++;
            SdkLogger.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
        } else {
            super.reportError(error, showToast, waitFlag);
        }

    }

    /**
     * Writes the 128-bit UUID as two big-endian longs, most significant first, giving 16 bytes.
     */
    public final byte[] uuidToBytes(UUID uuid) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(16);
        DataOutputStream dos = new DataOutputStream(bytes);
        try {
            dos.writeLong(uuid.getMostSignificantBits());
            dos.writeLong(uuid.getLeastSignificantBits());
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] uuidBytes = bytes.toByteArray();
        return uuidBytes;

    }

}
