/*
 * Forwards Wi-Fi and connectivity broadcasts to one NetChangedListener. register stores the
 * listener and registers for scan results, connectivity changes, Wi-Fi network state and Wi-Fi
 * state. onReceive sends scan results straight to onScanResultAvailable and, for the other
 * actions, passes the active NetworkInfo to onNetChanged. unregister is meant to follow register
 * on the same context.
 */
package com.zenlavex.homemate.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.AndroidSystemTool;

/**
 * 网络状态监听广播。
 * 包括wifi状态监听、网络状态监听。
 **/

public class NetChangeReceiver extends BroadcastReceiver{
    public static final String TAG = NetChangeReceiver.class
            .getSimpleName();

    public Context mContext;

    /**
     * Shared by the three non-scan actions: whichever of them arrives first is dropped, and
     * scan-result broadcasts never clear it.
     */
    public volatile boolean mIsFirstNetChanged = true;

    public NetChangedListener mNetChangedListener;


    public NetChangeReceiver(Context context) {
        mContext = context;
        mIsFirstNetChanged = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handled before the first-change check, so scan results are never swallowed and do not
        // use up the one skipped broadcast.
        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            //wifi 扫描结果
            if (mNetChangedListener != null) {
                mNetChangedListener.onScanResultAvailable();
            }
            return;
        }

        if (mIsFirstNetChanged) {
            // 刚开始注册的时候，会onReceive一次。
            mIsFirstNetChanged = false;
            return;
        }
        if (mNetChangedListener != null) {
            ConnectivityManager connectivityManager = AndroidSystemTool
                    .getConnectivityManager(context);
            if (connectivityManager != null) {
                // Can be null when no network is active; it is passed on as is.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                mNetChangedListener.onNetChanged(networkInfo);
                MyLogger.kLog().d("networkInfo:" + networkInfo);
            }else{
                MyLogger.kLog().w("ConnectivityManager is null.");
            }

        }


    }

    public void register(NetChangedListener netChangedListener) {
        // Stored before registering, so a broadcast delivered right after registration already
        // finds the listener.
        mNetChangedListener = netChangedListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        mContext.registerReceiver(this, filter);
    }

    public void unregister() {
        // Unregistering a receiver that is not registered throws, so a second call, or a call
        // without register, is logged instead of crashing.
        try {
            mContext.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public interface NetChangedListener {
        void onNetChanged(NetworkInfo networkInfo);
        void onScanResultAvailable();
    }
}
