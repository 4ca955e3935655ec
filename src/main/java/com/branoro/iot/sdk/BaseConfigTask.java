package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;

/**
 * Base of the device network set-up tasks run by {@link DeviceConfigManager2}: the task state, the
 * progress callback and the main-thread handler the steps report through. The manager drives a
 * task with start / proceed / stop / updateParams; each task overrides the form it implements
 * (start, startConfig or start2; resume or resumeConfig; stop or stopConfig; setParams or
 * setConfigParams; getParams or getConfigParams; release or destroy) and the others lead to it.
 */
public abstract class BaseConfigTask {

    public volatile TaskState state = TaskState.STATE_IDLE;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile MideaProgressCallback<MideaDevice, DeviceConfigStep> callback;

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
