package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.ErrorInfo;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.event.MSmartEvent;
import com.branoro.iot.sdk.event.MSmartEventCenter;

import java.util.Map;

/**
 * Base of the device network set-up tasks run by {@link DeviceConfigManager}: the task state, the
 * progress callback and the main-thread handler the steps report through. The manager drives a
 * task with start / proceed / stop / updateParams; each task overrides the form it implements
 * (start, startConfig or start2; resume or resumeConfig; stop or stopConfig; setParams or
 * setConfigParams; getParams or getConfigParams; release or destroy) and the others lead to it.
 */
public abstract class BaseConfigTask {

    public volatile TaskState state = TaskState.STATE_IDLE;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile MideaProgressCallback<MideaDevice, DeviceConfigStep> callback;

    /** Joins the device's hotspot and the router again for the steps. */
    public final WifiManagerHelper wifiManagerHelper = new WifiManagerHelper();

    public TaskState getState() {
        return state;
    }

    public void start(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        startConfig(params, callback);
    }

    public void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        start2(params, callback);
    }

    public void start2(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        unsupported();
    }

    /** Continues a task that waits (for the user to join the device hotspot, for a retry ...). */
    public void proceed() {
        resume();
    }

    public void resume() {
        resumeConfig();
    }

    public void resumeConfig() {
    }

    public void stop() {
        stopConfig();
    }

    public void stopConfig() {
    }

    public void onStop() {
    }

    public void updateParams(DeviceConfigParams params) {
        setParams(params);
    }

    public void setParams(DeviceConfigParams params) {
        setConfigParams(params);
    }

    public void setConfigParams(DeviceConfigParams params) {
    }

    public DeviceConfigParams getParams() {
        return getConfigParams();
    }

    public DeviceConfigParams getConfigParams() {
        return null;
    }

    public void destroy() {
        release();
    }

    public void release() {
    }

    /** Tells the callback, on the main thread, which step the task has reached. */
    public void notifyStepUpdate(final DeviceConfigStep step) {
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onProgressUpdate(step);
                }
            }
        });
    }

    /** Hands the configured device to the callback on the main thread. */
    public void notifyComplete(final MideaDevice device) {
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onComplete(device);
                }
            }
        });
    }

    /** Reports a failed step to the callback on the main thread. */
    public void setError(final MideaErrorMessage error, MideaDevice device) {
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(error);
                }
            }
        });
    }

    /** Sends a device or module error report to the SDK's event log. */
    public void reportErrorInfo(String deviceSn, String timestamp, ErrorInfo errorInfo, Map<String, Object> extras) {
        SdkLogger.info("ConfigTask", "error info sn:" + deviceSn + " time:" + timestamp + " " + errorInfo + " extras:" + extras);
        MSmartEventCenter.getInstance().dispatchSDKEvent(new MSmartEvent(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG",
                "key", "ConfigErrorInfo", "value", String.valueOf(errorInfo), "sn", deviceSn == null ? "" : deviceSn));
    }

    public void unsupported() {
        throw new UnsupportedOperationException("Not support method!");
    }

    public void setCallback(MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        this.callback = callback;
    }

    public void setProgressCallback(MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        this.callback = callback;
    }

    public MideaProgressCallback<MideaDevice, DeviceConfigStep> getCallback() {
        return callback;
    }

    public MideaProgressCallback<MideaDevice, DeviceConfigStep> getProgressCallback() {
        return callback;
    }
}
