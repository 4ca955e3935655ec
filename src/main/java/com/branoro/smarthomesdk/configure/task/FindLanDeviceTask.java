/*
 * Listens for local-network device broadcasts and reports the first scanned device that passes an
 * optional filter, or an error if none arrives before a timeout. run starts the shared broadcast
 * scan, schedules MSG_TIMEOUT on the main handler and registers the listener. onReceiveDevice
 * records matching serial numbers and calls notifyComplete, while handleMessage turns the timeout
 * into notifyFailed. mRunning is the shared gate: notifyComplete, notifyFailed and cancel all
 * clear it, and later device events and timeouts check it and are then ignored.
 */
package com.branoro.smarthomesdk.configure.task;

import android.os.Message;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.device.DeviceScanResult;
import com.branoro.smarthomesdk.configure.local.DeviceBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.smart.core.util.log.Logger2;

public class FindLanDeviceTask extends RunnableTask {

    public static final String TAG = "FindLanDeviceTask";

    public static final int ERROR_CODE_TIMEOUT = -1;

    public final DeviceFilter mDeviceFilter;
    public final int mTimeout;
    /**
     * When true, the first match also removes the timeout and detaches the listener. When false
     * both stay in place, but later devices and the timeout are dropped because mRunning is
     * already false.
     */
    public final boolean mAutoRelease;

    /**
     * Volatile because it is set in run and cleared from listener, handler and cancel paths that
     * may run on different threads.
     */
    public volatile boolean mRunning;

    /**
     * Serial numbers of accepted devices; only its emptiness is checked, to decide whether the
     * timeout counts as a failure.
     */
    public volatile List<String> mSNList;
    public volatile MSmartDataCallback<DeviceScanResult> mCallback;

    public FindLanDeviceTask(DeviceFilter deviceFilter, int timeout) {
        this(deviceFilter, timeout, true);
    }

    public FindLanDeviceTask(DeviceFilter deviceFilter, int timeout, boolean autoRelease) {
        this.mDeviceFilter = deviceFilter;
        this.mTimeout = timeout;
        this.mAutoRelease = autoRelease;
        this.mSNList = new CopyOnWriteArrayList<>();
    }


    public void setCallback(MSmartDataCallback<DeviceScanResult> callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        mRunning = true;

        DeviceBroadcastManager.getInstance().startScanDevice();

        // The timeout is scheduled before the listener is attached; mTimeout is in milliseconds,
        // as sendEmptyMessageDelayed expects.
        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
        DeviceBroadcastManager.getInstance().registerDeviceBroadcastListener(mDeviceBroadcastListener);
    }

    @Override
    public boolean cancel() {
        // The queued timeout is left in place; handleMessage ignores it because mRunning is
        // cleared here.
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastListener(mDeviceBroadcastListener);
        mRunning = false;
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The mRunning check makes a timeout that arrives after completion or cancel a no-op: it
        // falls through to the base handler, which just consumes it.
        if (msg.what == MSG_TIMEOUT && mRunning) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastListener(mDeviceBroadcastListener);
            Logger2.tag(TAG).d("局域网扫描设备超时.....mSNList size : " + mSNList.size());
            // A non-empty list means a device was already delivered, so no failure is reported.
            if (mSNList.size() == 0) {
                MSmartErrorMessage message = new MSmartErrorMessage();
                message.setErrorCode(4878);
                message.setErrorMessage("Scan Device timeout!");
                Logger2.tag(TAG).d("局域网扫描设备超时.....返回失败");
                notifyFailed(message);
            }
            return true;
        }
        return super.handleMessage(msg);
    }


    public DeviceBroadcastManager.DeviceBroadcastListener mDeviceBroadcastListener = new DeviceBroadcastManager.DeviceBroadcastListener() {
        @Override
        public void onReceiveDevice(DeviceScanResult scanResultDevice) {
            Logger2.tag(TAG).d("局域网扫描设备，接收到设备 scanResultDevice : " + scanResultDevice);
            // Devices arriving after completion are ignored, and a null filter lets every device
            // through.
            if (mRunning && (mDeviceFilter == null || mDeviceFilter.accept(scanResultDevice))) {
                mSNList.add(scanResultDevice.getDeviceSN());

                if (mAutoRelease) {
                    mMainHandler.removeMessages(MSG_TIMEOUT);
                    DeviceBroadcastManager.getInstance().removeDeviceBroadcastListener(mDeviceBroadcastListener);
                }
                notifyComplete(scanResultDevice);
            }
        }

        @Override
        public void onScanStart() {
            Logger2.tag(TAG).d("局域网扫描设备，开始.....");
        }

        @Override
        public void onScanComplete() {
            Logger2.tag(TAG).d("局域网扫描设备，结束.....");
        }
    };

    public void notifyComplete(DeviceScanResult device) {
        final MSmartDataCallback<DeviceScanResult> callback = mCallback;
        // The callback is read once into a local so a concurrent setCallback cannot swap it
        // between the check and the call. With no callback set nothing is delivered, and mRunning
        // stays true.
        if (!mRunning || callback == null) {
            return;
        }
        // Cleared before delivery so any later notifyComplete or notifyFailed returns early.
        mRunning = false;
        // On the main thread the result is delivered synchronously; from any other thread it is
        // posted to the main looper.
        if (isMainThread()) {
            callback.onComplete(device);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(device);
                }
            });
        }
    }

    public void notifyFailed(final MSmartErrorMessage errorMessage) {
        final MSmartDataCallback callback = mCallback;
        // Same gate as notifyComplete, so whichever of the two runs first decides the outcome.
        if (!mRunning || callback == null) {
            return;
        }
        mRunning = false;
        if (isMainThread()) {
            callback.onError(errorMessage);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorMessage);
                }
            });
        }
    }

    /**
     * 扫描到设备的设备过滤
     */
    public interface DeviceFilter {
        public boolean accept(DeviceScanResult device);
    }
}
