/*
 * Polls the phone's Wi-Fi every 500 ms, for up to timeout milliseconds from the start of the wait,
 * until it is on a network other than the device's access point. run() then reports the outcome
 * once to the listener. stop() may be called from another thread: the loop ends at its next check,
 * and the listener is cleared, so a stopped run reports nothing.
 */
package com.branoro.iot.sdk;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

/**
 * After the device has taken the router's settings, waits (run on its own thread) for the phone
 * to be back on a router network, not the device's own access point, and reports whether it got
 * there in time.
 */
public class RouterReconnector implements Runnable {

    public static final int RECONNECT_TIMEOUT = 60 * 1000;

    public interface ReconnectListener {
        void onReconnect(boolean success);
    }

    public final String deviceSn;
    public final String randomCode;
    public final boolean verify;
    public final String deviceSsid;
    public final WifiManagerHelper wifiManagerHelper = new WifiManagerHelper();
    /**
     * Read only when waitForRouter starts, so a change must come before the thread runs.
     */
    public int timeout = RECONNECT_TIMEOUT;
    public volatile boolean stopped;
    public volatile ReconnectListener listener;

    public RouterReconnector(String deviceSn, String randomCode, boolean verify, String deviceSsid) {
        this.deviceSn = deviceSn;
        this.randomCode = randomCode;
        this.verify = verify;
        this.deviceSsid = deviceSsid;
    }

    public void setListener(ReconnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = waitForRouter();
        // The volatile listener is read once so that a stop() racing with this method can't null
        // it between the check and the call.
        ReconnectListener l = listener;
        if (!stopped && l != null) {
            l.onReconnect(success);
        }
    }

    public final boolean waitForRouter() {
        SdkLogger.info("RouterReconnector", "wait for router, device " + deviceSn + " verify " + verify);
        long end = System.currentTimeMillis() + timeout;
        while (!stopped && System.currentTimeMillis() < end) {
            WifiInfo info = wifiManagerHelper.getWifiInfo();
            // Counts as back on a router only with a valid network id, a BSSID and an SSID other
            // than the device's own; a null info just waits for the next poll.
            if (info != null && info.getNetworkId() != -1 && !TextUtils.isEmpty(info.getBSSID())
                    && !wifiManagerHelper.isConnectedTo(deviceSsid)) {
                return true;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure, just as a timeout does.
                return false;
            }
        }
        return false;
    }

    public void stop() {
        stopped = true;
        listener = null;
    }
}
