/*
 * Collects devices reported by DeviceBroadcastManager's local-network scan, keeps one entry per
 * serial number, and can apply a filter. call() chooses a mode from timeoutMs. In the waiting mode
 * it registers the collector listener, starts the scan and blocks on a one-count latch until the
 * timeout passes or cancel() releases it. Meanwhile the listener fills the shared results map.
 * Every call ends by removing the collector in a finally block, then returns a list of the
 * collected values.
 */
package com.branoro.iot.sdk;

import android.content.Context;

import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 局域网扫描任务
 */
public class DeviceScanTask2 implements CancelableCallable<List<DeviceScanResult>> {
    /**
     * Selects the mode of call(). Above 0, it waits that many milliseconds while collecting. At 0,
     * it only starts a scan. At -1, it starts a scan with the placeholder listener registered. Any
     * other negative value stops scanning.
     */
    public int timeoutMs;
    public Context context;
    /**
     * Keyed by device serial number, so a repeat broadcast from one device replaces that device's
     * earlier entry instead of adding another.
     */
    public final Map<String, DeviceScanResult> results;
    public DeviceScanTask.ScanResultFilter filter;
    /**
     * Only cancel() counts it down; otherwise the wait in call() ends by timing out.
     */
    public final CountDownLatch latch;
    /**
     * Volatile, so a cancel() made on another thread is seen by the listener callback.
     */
    public volatile boolean cancelled;


    public DeviceScanTask2(Context context) {
        this.context = context;
        this.results = new HashMap();
        this.latch = new CountDownLatch(1);
    }

    public DeviceScanTask2 setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public DeviceBroadcastManager.DeviceScanListener collector = new DeviceBroadcastManager.DeviceScanListener() {
        @Override
        public void onScanResult(DeviceScanResult deviceScanResult) {
            // A null filter accepts every result; once the task is cancelled, late broadcasts are
            // dropped.
            if (!cancelled && (DeviceScanTask2.this.filter == null || DeviceScanTask2.this.filter.accept(deviceScanResult))) {
                DeviceScanTask2.this.results.put(deviceScanResult.getDeviceSN(), deviceScanResult);
            }
        }
    };

    @Override
    public List<DeviceScanResult> call() {
        // Clearing here lets the same task be called again without carrying over results from an
        // earlier run.
        this.results.clear();

        try {
            if (this.timeoutMs > 0) {
                // Removes the placeholder listener that an earlier -1 call may have left
                // registered.
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(noopReceiver);
                DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(this.collector);
                // 启动局域网扫描任务
                DeviceBroadcastManager.getInstance().startScanDevice(this.context);

                try {
                    // Ends early only when cancel() counts the latch down; an interrupt is
                    // printed, and the results gathered so far are returned.
                    this.latch.await((long) this.timeoutMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (this.timeoutMs == 0) {
                // No collector is registered and nothing waits, so this mode returns an empty
                // list.
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(noopReceiver);
                DeviceBroadcastManager.getInstance().startScanDevice(context);
            } else if (this.timeoutMs == -1) {
                // The placeholder stays registered after call() returns, until a later call in
                // another mode removes it.
                DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(noopReceiver);
                DeviceBroadcastManager.getInstance().startScanDevice(this.context);
            } else {
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(noopReceiver);
                DeviceBroadcastManager.getInstance().stopScanDevice();
            }
        } finally {
            // Runs in every mode and also on an exception, so the collector is never left
            // registered after call().
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(this.collector);
        }

        // Copies the values into a new list, so the returned list does not follow later changes to
        // the map.
        return new ArrayList(this.results.values());
    }

    @Override
    public void cancel() {
        // The flag is set before the latch is released, so results that arrive while call() is
        // returning are dropped.
        this.cancelled = true;
        this.latch.countDown();
    }

    /**
     * A listener that does nothing, shared by every task; only its registration and removal have
     * an effect.
     */
    public static final DeviceBroadcastManager.DeviceScanListener noopReceiver = new DeviceBroadcastManager.DeviceScanListener() {
        @Override
        public void onScanResult(DeviceScanResult deviceScanResult) {

        }
    };
}
