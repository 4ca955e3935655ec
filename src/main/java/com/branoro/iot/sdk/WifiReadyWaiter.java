/*
 * Blocks the calling thread until Wi-Fi is connected and returns 0 when connected, 1 on timeout or
 * interruption, and 2 if cancelled before starting or if Wi-Fi is off. It checks the current state
 * first, then registers a receiver for network state changes that releases a one-shot latch. It
 * waits up to timeoutMs and rechecks the monitor on waking. cancel may run from another thread: it
 * sets the volatile flag and releases the latch so the wait ends early.
 */
package com.branoro.iot.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.common.network.NetworkMonitor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WifiReadyWaiter implements CancelableCallable<Integer> {

    public Context context;
    public final CountDownLatch wifiLatch;
    public volatile boolean cancelled;

    /**
     * WiFi连接超时时长，单位：ms
     */
    public int timeoutMs;

    public boolean skipWifiCheck;

    public WifiReadyWaiter(Context context) {
        this(context, false);
    }

    /**
     * Keeps the application context, so the receiver registration is not tied to the caller's
     * context; the default timeout is 50000 ms. skipWifiCheck lets the wait go ahead even when
     * Wi-Fi is reported disabled.
     */
    public WifiReadyWaiter(Context context, boolean skipWifiCheck) {
        this.context = context.getApplicationContext();
        wifiLatch = new CountDownLatch(1);
        timeoutMs = 50000;
        this.skipWifiCheck = skipWifiCheck;
    }

    public WifiReadyWaiter setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    @Override
    public Integer call() {
        if (cancelled) {
            return 2;
        }
        //WiFi已经连接
        boolean isWiFiAlreadyConnected = NetworkMonitor.getInstance().getWiFiNetworkMonitor().isConnected();
        if (isWiFiAlreadyConnected) {
            return 0;
        }
        if (!skipWifiCheck && !NetworkMonitor.getInstance().getWiFiNetworkMonitor().isWifiEnabled()) {
            return 2;
        }
        // 注册监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiStateReceiver, intentFilter);
        try {
            // The result comes from rechecking the monitor after the wait, so a cancel during the
            // wait returns 1 unless Wi-Fi is connected by then.
            wifiLatch.await(timeoutMs, TimeUnit.MILLISECONDS);

            isWiFiAlreadyConnected = NetworkMonitor.getInstance().getWiFiNetworkMonitor().isConnected();
            if (isWiFiAlreadyConnected) {
                return 0;
            }
        } catch (Exception e) {
        } finally {
            // 取消监听
            context.unregisterReceiver(wifiStateReceiver);
        }
        return 1;
    }

    /**
     * Counts down only for a connected NETWORK_STATE_CHANGED broadcast and ignores all broadcasts
     * after cancel; the latch starts at 1, so later broadcasts change nothing.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (cancelled) {
                return;
            }

            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (info != null && info.isConnected()) {
                    wifiLatch.countDown();
                }
            }
        }
    };

    @Override
    public void cancel() {
        cancelled = true;
        wifiLatch.countDown();
    }
}
