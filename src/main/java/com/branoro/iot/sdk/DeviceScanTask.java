/*
 * Set it up through the chained setters, then call run() once. The scan listener and the timeout
 * runnable race to end the scan, and each ends it through finish(). finish() is synchronized and
 * hands the callback to the first caller only, so the caller gets at most one of onComplete or
 * onError. After stop(), nothing is reported.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

/**
 * Looks for one device on the LAN: listens to the UDP scan replies of
 * {@link DeviceBroadcastManager} until a reply passes the filter (reported through onComplete) or
 * the timeout runs out (reported through onError). {@link #run()} returns at once.
 */
public class DeviceScanTask implements Runnable {

    /** Decides whether a scan reply is the device looked for. */
    public interface ScanResultFilter {
        boolean accept(DeviceScanResult result);
    }

    public Context context;
    /**
     * Milliseconds passed to Handler.postDelayed. The default is 30 s.
     */
    public int timeout = 30000;
    public ScanResultFilter filter;
    public volatile MideaDataCallback<DeviceScanResult> callback;
    public volatile boolean running;
    /** Sends a scan at once even when one is under way (set-up looks for one new device). */
    public boolean verify;
    /** Only listens for replies; the caller opens the receive port and nothing is broadcast. */
    public boolean silent;
    /**
     * Bound to the main looper, so the timeout error reaches the caller on the main thread.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public final DeviceBroadcastManager.DeviceScanListener listener = new DeviceBroadcastManager.DeviceScanListener() {
        @Override
        public void onScanResult(DeviceScanResult scanResult) {
            // Replies that arrive after finish(), before the listener is removed, are ignored.
            if (!running || scanResult == null) {
                return;
            }
            // A null filter accepts the first reply from any device.
            if (filter == null || filter.accept(scanResult)) {
                MideaDataCallback<DeviceScanResult> cb = finish();
                if (cb != null) {
                    cb.onComplete(scanResult);
                }
            }
        }
    };

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                MideaDataCallback<DeviceScanResult> cb = finish();
                if (cb != null) {
                    cb.onError(new MideaErrorMessage(ErrorCode.TransportErrorCode.CODE_TIMEOUT, "Scan device timeout!"));
                }
            }
        }
    };

    public DeviceScanTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public DeviceScanTask setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public DeviceScanTask setFilter(ScanResultFilter filter) {
        this.filter = filter;
        return this;
    }

    public DeviceScanTask setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    public DeviceScanTask setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DeviceScanTask setCallback(MideaDataCallback<DeviceScanResult> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        running = true;
        // The listener is registered before the scan broadcast goes out, so replies to this scan
        // reach it.
        DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(listener);
        if (!silent) {
            DeviceBroadcastManager.getInstance().startScanDevice(context, verify);
        }
        // Example: with setTimeout(5000), CODE_TIMEOUT is reported about 5 s after run() if no
        // reply passes the filter.
        timeoutHandler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Always returns true. The pending callback is dropped unused.
     */
    public boolean stop() {
        finish();
        return true;
    }

    /**
     * Repeatable: a second call finds callback null and returns null. This is how the reply path
     * and the timeout path avoid reporting twice.
     */
    public synchronized MideaDataCallback<DeviceScanResult> finish() {
        running = false;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(listener);
        MideaDataCallback<DeviceScanResult> cb = callback;
        callback = null;
        return cb;
    }
}
