/*
 * Binds the whole process to a Wi-Fi network without internet access while the phone is on a
 * device access point, so app traffic can reach that network. getConnectivityManager registers a
 * one-shot callback for Wi-Fi networks. When a network becomes available, the callback binds the
 * process if the phone is on the device AP and nothing is bound yet. It unbinds when the phone has
 * left the AP after a bind. The static isSettedWifi records whether a binding is in place, and it
 * is shared by all callbacks.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * Description: 手机系统
 **/

public class AndroidSystemTool {
    /**
     * Set when the process is bound to the AP network and cleared when that binding is removed.
     * Other callbacks use it to decide between binding, unbinding and doing nothing.
     */
    public static boolean isSettedWifi = false;

    private static ConnectivityManager.NetworkCallback networkCallback;

    public static WifiManager getWifiManager(Context context) {
        try {
            // Any exception from the lookup is logged, and null is returned.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager;
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        return null;
    }

    /**
     * 获取 ConnectivityManager 的同时也开始监听 NetWork 状态
     * 当手机连接 Wifi 为 HomeMate_AP 的 AP 网络时，需要选定当前的网络被设置为其应用程序默认的网络通道，这样才能使这个不存在网络上的 AP 可以被读写
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        // A new callback is registered on each call, replacing any earlier one still registered,
        // until it unregisters itself.
        ConnectivityManager connection_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // NetworkCallback needs API 21. On older systems no callback is registered and only
            // the manager is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // NetworkRequest includes the internet capability by default. Removing it lets
                // networks without internet access, such as a device AP, match.
                builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

                /* 监听当前联网网络发生变化 */
                if (networkCallback != null) {
                    // Unregistering a callback that has already unregistered itself throws
                    // IllegalArgumentException, which is logged here.
                    try {
                        connection_manager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException e) {
                        MyLogger.kLog().e(e);
                    }
                    networkCallback = null;
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        NetworkCapabilities networkCapabilities = connection_manager.getNetworkCapabilities(network);
                        if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                && NetUtil.isWifiDeviceAP(context) && !isSettedWifi) {
                            MyLogger.sLog().d("connect HomeMate_AP set WIFI channel version" + Build.VERSION.SDK_INT
                            );
                            isSettedWifi = true;
                            // Before API 23 only the static setProcessDefaultNetwork exists.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                ConnectivityManager.setProcessDefaultNetwork(network);
                            } else {
                                connection_manager.bindProcessToNetwork(network);
                            }
                        } else {
                            // Either the phone is still on the AP or nothing was bound. The
                            // callback returns before unregistering, so it stays registered for
                            // later networks.
                            if (NetUtil.isWifiDeviceAP(context) || !isSettedWifi) {
                                return;
                            }
                            MyLogger.sLog().d("disconnect HomeMate_AP clear channel version" + Build.VERSION.SDK_INT
                            );
                            isSettedWifi = false;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                ConnectivityManager.setProcessDefaultNetwork(null);
                            } else {
                                connection_manager.bindProcessToNetwork(null);
                            }
                        }
                        // Reached after a bind or unbind.
                        connection_manager.unregisterNetworkCallback(this);
                        // The static field is cleared only if no later call has replaced it with a
                        // newer callback.
                        if (networkCallback == this) {
                            networkCallback = null;
                        }
                    }
                };
                connection_manager.registerNetworkCallback(builder.build(), networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection_manager;
    }
}
