/*
 * Runs one AP configuration at a time through the SDK's DeviceApConfigTask, held in mConfigTask.
 * startConfigDevice stops any earlier task, converts the app's params with toSdkParams and wraps
 * the app callback with toSdkCallback. resumeConfigureDevice continues a waiting task, and
 * stopConfigDevice ends the task and forgets it. The two static converters are shared with
 * DeviceApWifiChangeHelper. The three task methods synchronize on the singleton, so start, resume
 * and stop from different threads do not interleave.
 */
package com.branoro.smarthomesdk.configure;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.sdk.DeviceApConfigTask;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.TaskState;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;
import com.branoro.smarthomesdk.configure.device.DeviceApStep;

import timber.log.Timber;

/**
 * 网关AP配网：hands the AP configuration run to the SDK's DeviceApConfigTask; steps go to
 * onStepChanged(total, step, bundle) and the found device to onComplete as a Bundle.
 */
public class DeviceApConfigHelper {
    public static final String TAG = "DeviceApConfigHelper";
    /**
     * Double-checked locking; volatile publishes the built helper to other threads.
     */
    public static volatile DeviceApConfigHelper sInstance;
    /**
     * Null when no run is active; replaced on every start.
     */
    public DeviceApConfigTask mConfigTask;

    public static DeviceApConfigHelper getInstance() {
        if (sInstance == null) {
            synchronized (DeviceApConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new DeviceApConfigHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动配网; a run still going is stopped first.
     */
    public synchronized void startConfigDevice(Context context, DeviceApConfigParams params, MSmartStepDataCallback<Bundle> callback) {
        // Stopping first keeps at most one task referenced by this helper.
        stopConfigDevice();
        Timber.tag(TAG).d("startConfigDevice " + params.getDeviceSSID());
        mConfigTask = new DeviceApConfigTask();
        mConfigTask.start(toSdkParams(context, params), toSdkCallback(callback, params));
    }

    /**
     * 恢复配网; false unless a run is waiting after a step error it may retry.
     */
    public synchronized boolean resumeConfigureDevice() {
        // Only STATE_WAITING is resumed. With no task, or with a task in any other state, nothing
        // is called and false is returned.
        if (mConfigTask == null || mConfigTask.state != TaskState.STATE_WAITING) {
            return false;
        }
        mConfigTask.resume();
        return true;
    }

    public synchronized void stopConfigDevice() {
        if (mConfigTask != null) {
            mConfigTask.stop();
            // Cleared so that a later resume returns false and a second stop does nothing.
            mConfigTask = null;
        }
    }

    public static com.branoro.iot.sdk.config.ap.DeviceApConfigParams toSdkParams(Context context, DeviceApConfigParams params) {
        // The device SSID, router SSID, router security and router password go to the SDK
        // constructor; the remaining values are set through setters.
        com.branoro.iot.sdk.config.ap.DeviceApConfigParams sdkParams = new com.branoro.iot.sdk.config.ap.DeviceApConfigParams(
                context, params.getDeviceSSID(), params.getRouterSSID(), params.getRouterSecurityParams(), params.getRouterPassword());
        // The BSSID is passed even when it is null or empty. The two device fields below are set
        // only when non-empty; otherwise their setters are not called.
        sdkParams.setRouterBSSID(params.getRouterBSSID());
        if (!TextUtils.isEmpty(params.getDevicePassword())) {
            sdkParams.setDevicePassword(params.getDevicePassword());
        }
        if (!TextUtils.isEmpty(params.getDeviceSecurityParams())) {
            sdkParams.setDeviceSecurityParams(params.getDeviceSecurityParams());
        }
        byte[] randomCode = params.getRandomCodeArray();
        if (randomCode != null) {
            // Java bytes are signed, so & 0xFF maps each one into 0..255 for the SDK's int array:
            // byte -1 becomes 255, and byte 16 stays 16.
            int[] code = new int[randomCode.length];
            for (int i = 0; i < randomCode.length; i++) {
                code[i] = randomCode[i] & 0xFF;
            }
            sdkParams.setRandomCodeArray(code);
        }
        return sdkParams;
    }

    public static MideaProgressCallback<MideaDevice, DeviceConfigStep> toSdkCallback(final MSmartStepDataCallback<Bundle> callback, final DeviceApConfigParams params) {
        return new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
            @Override
            public void onProgressUpdate(DeviceConfigStep progress) {
                // A fresh Bundle for each step. It carries only the step's enum name, and is empty
                // when the SDK gives no step name.
                Bundle bundle = new Bundle();
                if (progress.getStepName() != null) {
                    bundle.putString(DeviceApStep.KEY_STEP_NAME, progress.getStepName().name());
                }
                // Passed as total first, then current step: step 3 of 7 arrives as (7, 3, bundle).
                callback.onStepChanged(progress.getTotal(), progress.getStep(), bundle);
            }

            @Override
            public void onComplete(MideaDevice device) {
                Bundle bundle = new Bundle();
                // These key strings are what the receiver of onComplete reads, so renaming one
                // drops that value on the other side.
                bundle.putString("deviceName", device.getDeviceName());
                bundle.putString("deviceSSID", device.getDeviceSSID());
                bundle.putString("SN", device.getDeviceSN());
                bundle.putString("deviceType", device.getDeviceType());
                bundle.putString("deviceSubType", device.getDeviceSubtype());
                bundle.putString("deviceID", device.getDeviceID());
                bundle.putString("verificationCode", device.getVerificationCode());
                // houseID and gatewayID come from the request, not from the device, and are left
                // out when params is null.
                if (params != null) {
                    bundle.putString("houseID", params.getHouseID());
                    bundle.putString("gatewayID", params.getGateway());
                }
                callback.onComplete(bundle);
            }

            @Override
            public void onError(MideaErrorMessage error) {
                // The SDK error is copied field by field into MSmartErrorMessage, so callers of
                // this callback only see the app's own error type.
                callback.onError(new MSmartErrorMessage(error.getErrorCode(), error.getSubErrorCode(),
                        error.getErrorMessage(), error.getExtras()));
            }
        };
    }
}
