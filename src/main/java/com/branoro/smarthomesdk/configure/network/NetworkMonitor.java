/*
 * Keeps one process-wide receiver for Wi-Fi network state broadcasts and sends each connect or
 * disconnect to the registered listeners. Each event carries the current connection info, read
 * from a lazily built WifiMonitor. Listeners get events only after startMonitoring has registered
 * the receiver.
 */
package com.branoro.smarthomesdk.configure.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.branoro.smarthomesdk.base.SDKContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the Wi-Fi link and hands out the {@link WifiMonitor}; listeners hear when Wi-Fi goes up
 * or down.
 */
public class NetworkMonitor {

    private static final NetworkMonitor sInstance = new NetworkMonitor();

    /**
     * Copy-on-write, so register and unregister calls during a dispatch do not disturb the loop in
     * onReceive.
     */
    private final List<WifiNetworkEventListener> mWifiListeners = new CopyOnWriteArrayList<>();
    private Context mContext;
    private WifiMonitor mWifiMonitor;
    private boolean mMonitoring;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            for (WifiNetworkEventListener listener : mWifiListeners) {
                // Only connected and fully disconnected states are passed on; connecting and other
                // in-between states are dropped.
                if (info.isConnected()) {
                    listener.onWifiConnected(getWifiMonitor().getConnectWifiInfo());
                } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                    listener.onWifiDisconnected(getWifiMonitor().getConnectWifiInfo());
                }
            }
        }
    };

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    /**
     * The receiver is registered only once; later calls just replace the stored context.
     */
    public synchronized void startMonitoring(Context context) {
        mContext = context.getApplicationContext();
        if (!mMonitoring) {
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            mMonitoring = true;
        }
    }

    public synchronized WifiMonitor getWifiMonitor() {
        if (mWifiMonitor == null) {
            // Falls back to SDKContext when startMonitoring has not run; once built, the monitor
            // keeps its first context.
            Context context = mContext != null ? mContext : SDKContext.getInstance().getContext();
            mWifiMonitor = new WifiMonitor(context);
        }
        return mWifiMonitor;
    }

    public void registerWifiNetworkEventListener(WifiNetworkEventListener listener) {
        // Null and already registered listeners are ignored, so each listener gets an event once.
        if (listener != null && !mWifiListeners.contains(listener)) {
            mWifiListeners.add(listener);
        }
    }

    public void unRegisterWifiNetworkEventListener(WifiNetworkEventListener listener) {
        mWifiListeners.remove(listener);
    }
}
