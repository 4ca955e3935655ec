/*
 * Looks for a Wi-Fi access point that passes a filter and reports it, or a timeout error. It
 * checks the cached scan results first, then scans repeatedly. run checks the cache, registers a
 * receiver for scan-results broadcasts and queues MSG_SCAN. Each MSG_SCAN starts one scan, and
 * each results broadcast either completes or queues another MSG_SCAN, until the attempt counter
 * passes mCount. notifyComplete and notifyFailed both clear queued messages and unregister the
 * receiver before calling back.
 */
package com.branoro.smarthomesdk.configure.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.network.NetworkMonitor;

import java.util.List;

public class ScanWifiTask extends RunnableTask {

    public static final int ERROR_CODE_TIMEOUT = -1;
    public static final int MSG_SCAN = 0x02;

    /**
     * Guards register and unregister so each happens once; Android throws if a receiver that is
     * not registered is unregistered.
     */
    public boolean mReceiverFlag = false;
    /**
     * Scan attempts allowed before failing. The strict > test gives count + 1 scans: with count 2,
     * scans run at mCurCount 0, 1 and 2, and the task fails once it reaches 3.
     */
    public final int mCount;
    public final WifiFilter mApFilter;
    public final MSmartDataCallback<ScanResult> mCallback;

    public Context mContext;

    public int mCurCount;

    public ScanWifiTask(Context context, int count, WifiFilter apFilter, MSmartDataCallback<ScanResult> callback) {
        this.mContext = context;
        this.mCount = count;
        this.mApFilter = apFilter;
        this.mCallback = callback;
        this.mCurCount = 0;
    }

    @Override
    public void run() {

        List<android.net.wifi.ScanResult> scanResults = NetworkMonitor.getInstance().getWifiMonitor().getScanResultList();
        // A match in the cached list completes at once, without registering the receiver or
        // scanning.
        for (ScanResult device : scanResults) {
            if (mApFilter.accept(device)) {
                notifyComplete(device);
                return;
            }
        }
        registerWifiReceiver();
        mMainHandler.sendEmptyMessage(MSG_SCAN);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCAN: {
                // Progress needs a results broadcast after each scan; if none arrives, no further
                // MSG_SCAN is queued and the task waits.
                if (mCurCount > mCount) {
                    MSmartErrorMessage message = new MSmartErrorMessage();
                    message.setErrorCode(ERROR_CODE_TIMEOUT);
                    message.setErrorMessage("Enable wifi timeout!");
                    notifyFailed(message);
                } else {
                    mCurCount++;
                    NetworkMonitor.getInstance().getWifiMonitor().startScanWifiAccessPoint();
                }
                return true;
            }
            default: {
            }
            break;
        }
        return super.handleMessage(msg);
    }

    private void registerWifiReceiver() {
        if (!mReceiverFlag) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(mWifiStateReceiver, mIntentFilter);
            mReceiverFlag = true;
        }
    }

    private void unregisterWifiReceiver() {
        if (mReceiverFlag) {
            mContext.unregisterReceiver(mWifiStateReceiver);
            mReceiverFlag = false;
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and notifyComplete
     * delivers directly.
     */
    public BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                List<android.net.wifi.ScanResult> scanResults = NetworkMonitor.getInstance().getWifiMonitor().getScanResultList();
                for (ScanResult device : scanResults) {
                    if (mApFilter.accept(device)) {
                        notifyComplete(device);
                        return;
                    }
                }
                // No match in this batch, so the next attempt is queued through the handler, which
                // either increments the counter and scans or fails.
                mMainHandler.sendEmptyMessage(MSG_SCAN);
            }
        }
    };

    public void notifyComplete(ScanResult result) {
        final MSmartDataCallback<ScanResult> callback = mCallback;
        // A null token removes every queued message and posted runnable, including a pending
        // MSG_SCAN. It runs before the post below so the delivery itself is not wiped.
        mMainHandler.removeCallbacksAndMessages(null);
        unregisterWifiReceiver();
        // There is no running flag here, so a null callback still stops scanning but nothing is
        // delivered.
        if (callback != null) {
            if (isMainThread()) {
                callback.onComplete(result);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        }
    }

    public void notifyFailed(final MSmartErrorMessage errorMessage) {
        final MSmartDataCallback callback = mCallback;
        mMainHandler.removeCallbacksAndMessages(null);
        unregisterWifiReceiver();
        if (callback != null) {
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
    }

    /**
     * 过滤扫描到的wifi
     */
    public interface WifiFilter {
        public boolean accept(ScanResult apDevice);
    }
}
