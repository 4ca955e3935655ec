/*
 * Implemented by code that reacts to Wi-Fi connecting or dropping, and receives the connection
 * info at that moment.
 */
package com.branoro.smarthomesdk.configure.network;

import android.net.wifi.WifiInfo;

/**
 * Wi-Fi link events dispatched by {@link NetworkMonitor}.
 */
public interface WifiNetworkEventListener {

    void onWifiConnected(WifiInfo connectWifiInfo);

    void onWifiDisconnected(WifiInfo dismissWifiInfo);
}
