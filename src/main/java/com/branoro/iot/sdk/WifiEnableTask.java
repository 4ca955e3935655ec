/*
 * Switches Wi-Fi on through WifiManager and polls every 200 ms until it reports enabled or the
 * timeout passes; with insist the enable request is repeated after each poll.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Turns Wi-Fi on and waits for it. {@link #call()} blocks up to the timeout and returns 0 when
 * Wi-Fi is on, 1 when it did not come on in time.
 */
public class WifiEnableTask {

    public final Context context;
    /** Asks again on every check instead of once. */
    public final boolean insist;
    public int timeout = 5000;

    public WifiEnableTask(Context context) {
        this(context, false);
    }

    public WifiEnableTask(Context context, boolean insist) {
        // Only the application context is kept, so the task does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.insist = insist;
    }

    public WifiEnableTask setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Returns 1 at once when no WifiManager is available and 0 at once when Wi-Fi is already on;
     * the default 5000 ms allows about 25 polls.
     */
    public int call() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return 1;
        }
        if (wifiManager.isWifiEnabled()) {
            return 0;
        }
        wifiManager.setWifiEnabled(true);
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            if (wifiManager.isWifiEnabled()) {
                return 0;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and stops waiting early; the final check still
                // reports the current state.
                Thread.currentThread().interrupt();
                break;
            }
            if (insist) {
                wifiManager.setWifiEnabled(true);
            }
        }
        return wifiManager.isWifiEnabled() ? 0 : 1;
    }
}
