/*
 * Same task lifecycle as DeviceApConfigHelper, but with its own singleton and task field, so a
 * WiFi change and a first-time configuration are tracked apart. It reuses DeviceApConfigHelper's
 * static converters, so its step and completion Bundles match those of configuration. start stops
 * any earlier change task, resume continues only a waiting task, and stop ends and clears it. All
 * three are synchronized on the instance.
 */
package com.branoro.smarthomesdk.configure;

import android.content.Context;
import android.os.Bundle;

import com.branoro.iot.sdk.DeviceApConfigTask;
import com.branoro.iot.sdk.TaskState;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;

import timber.log.Timber;

/**
 * 网关修改WiFi (AP方式): the bound gateway (params.getGateway()) is put in AP mode by the user and
 * is given the new router through the SDK's DeviceApConfigTask; onComplete's Bundle carries the
 * found device and the gateway id.
 */
public class DeviceApWifiChangeHelper {
    public static final String TAG = "DeviceApWifiChangeHelper";
    public static volatile DeviceApWifiChangeHelper sInstance;
    public DeviceApConfigTask mChangeTask;

    public static DeviceApWifiChangeHelper getInstance() {
        if (sInstance == null) {
            synchronized (DeviceApWifiChangeHelper.class) {
                if (sInstance == null) {
                    sInstance = new DeviceApWifiChangeHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void startChangeWifi(Context context, DeviceApConfigParams params, MSmartStepDataCallback<Bundle> callback) {
        stopChangeWifi();
        Timber.tag(TAG).d("startChangeWifi gateway " + params.getGateway());
        mChangeTask = new DeviceApConfigTask();
        mChangeTask.start(DeviceApConfigHelper.toSdkParams(context, params), DeviceApConfigHelper.toSdkCallback(callback, params));
    }

    public synchronized void resumeConfigureDevice() {
        // Unlike DeviceApConfigHelper's version, this one reports nothing back; without a waiting
        // task the call does nothing.
        if (mChangeTask != null && mChangeTask.state == TaskState.STATE_WAITING) {
            mChangeTask.resume();
        }
    }

    public synchronized void stopChangeWifi() {
        if (mChangeTask != null) {
            mChangeTask.stop();
            mChangeTask = null;
        }
    }
}
