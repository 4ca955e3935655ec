/*
 * Keeps requesting Wi-Fi scans until an access point with the given SSID shows up or a timeout
 * passes, and reports the outcome through ScanCallback. scheduleStart() registers a receiver for
 * scan-result broadcasts and starts a handler tick. The tick re-posts itself every second and
 * requests scans, and each broadcast is checked in ScanResultReceiver. Both the timeout path and a
 * match call stop() before invoking the callback. stop() unregisters the receiver and clears
 * pending handler work, so the stopped flag and the receiver field are the state these paths
 * share.
 */
package com.branoro.iot.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * 扫描指定SSID的AP热点任务
 */
public class WifiApScanTask {
    /**
     * In milliseconds, measured from startTime, which is set only when the delayed start actually
     * runs.
     */
    public long timeout;
    public long startTime;
    public long lastScanTime;
    public Context context;
    public String ssid;
    public ScanResultReceiver receiver;
    public ScanCallback callback;
    /**
     * The minimum gap between scan requests, in milliseconds; only the API 28 and later branch of
     * the tick checks it.
     */
    public int scanInterval;
    public WifiManager wifiManager = null;
    public boolean stopped = false;
    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * task; the ticks, the delayed start and stop's clearing all go through it.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                SdkLogger.error("DeviceApConfigTask", "开始去扫描AP");
                // Once the elapsed time reaches timeout, or the stopped flag is set, the task
                // stops and reports a timeout.
                if (((System.currentTimeMillis() - startTime) < timeout) && !stopped) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion < 28) {
                        wifiManager.startScan();
                    } else {
                        // On API 28 and later, at most one scan is requested per 7000 ms while the
                        // tick still runs every second; lastScanTime starts at 0, so the first
                        // tick always requests a scan.
                        if (System.currentTimeMillis() - lastScanTime > scanInterval) {
                            lastScanTime = System.currentTimeMillis();
                            wifiManager.startScan();
                        }
                    }
                    // Re-posting keeps the loop alive; removing the pending message in stop() ends
                    // it.
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    SdkLogger.warn("ScanWifiSSID", "onFailed mSSID:" + ssid);
                    // stop() runs before the callback, so the callback sees a task that is already
                    // stopped and has its receiver unregistered.
                    stop();
                    callback.onScanFailed(ScanCallback.ERROR_CODE_TIMEOUT);
                }
            }
            return true;
        }
    });

    public void stop() {
        // Calls after the first do nothing, and a receiver is unregistered only while one is held.
        if (!stopped) {
            stopped = true;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            // Passing null removes every pending message and posted runnable, including a start
            // from scheduleStart that has not run yet.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void scheduleStart(int scheduleStartDelay) {
        // The delay is in milliseconds; resetting stopped here lets a stopped task be started
        // again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = false;
                startTime = System.currentTimeMillis();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                receiver = new ScanResultReceiver();
                context.registerReceiver(receiver, intentFilter);
                // The first tick runs right away instead of one second later.
                handler.sendEmptyMessage(0);
            }
        }, scheduleStartDelay);
    }


    public WifiApScanTask(Context context, String ssid, ScanCallback callback, int timeout) {
        this.callback = callback;
        this.ssid = ssid;
        // The application context is the one later used to register and unregister the receiver.
        this.context = context.getApplicationContext();
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion < 28) {
            scanInterval = 1500;
        } else {
            scanInterval = 6000 + 1000;
        }
        this.timeout = timeout;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public interface ScanCallback {
        int ERROR_CODE_INTERNAL_ERROR = 2;
        int ERROR_CODE_TIMEOUT = 1;

        void onScanFailed(int errorCode);

        void onScanSuccess(ScanResult scanResult);
    }

    public class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                ScanResult result = null;
                // With no SSID, every broadcast is ignored, so the task can end only through the
                // timeout path.
                if (ssid == null) {
                    return;
                }
                // 以_xxxx结尾的SSID按通配匹配，取信号最强的一个
                String regexSsid = ssid.toLowerCase().replace("_xxxx", "_....");
                // Wildcard mode applies only when ssid ends in _xxxx in lower case. Each x then
                // matches any one character, and the whole lowercased SSID must match: dev_xxxx
                // becomes dev_...., which matches Dev_A1b2 but not dev_a1b.
                for (ScanResult wifiInfo : scanResultList) {
                    if (ssid.endsWith("_xxxx")) {
                        if (wifiInfo.SSID.toLowerCase().matches(regexSsid)) {
                            if (result == null) {
                                result = wifiInfo;
                            } else {
                                // level is the signal strength, and a higher value means a
                                // stronger signal, so the strongest matching access point is kept.
                                if (wifiInfo.level > result.level) {
                                    result = wifiInfo;
                                }
                            }
                        }
                    } else {
                        // Exact names are compared ignoring case, and the first match ends the
                        // search.
                        if (wifiInfo.SSID.equalsIgnoreCase(ssid)) {
                            Log.i("ScanWifiSSID", "onSuccess mSSID:" + ssid + " SSID:" + wifiInfo.SSID);
                            result = wifiInfo;
                            break;
                        }
                    }
                }
                // Without a match nothing happens, and the tick keeps requesting scans until the
                // timeout.
                if (result != null) {
                    stop();
                    callback.onScanSuccess(result);
                }
            } catch (SecurityException e) {
                // Reading the scan results threw SecurityException; the task stops and reports an
                // internal error.
                e.printStackTrace();
                stop();
                callback.onScanFailed(ScanCallback.ERROR_CODE_INTERNAL_ERROR);
            }
        }
    }
}
