/*
 * Turns app lifecycle and network changes into start and stop calls on the shared device broadcast
 * scanner. A soft-referenced singleton registers itself for activity callbacks when it is built.
 * start() must run once before the monitor acts, because it sets up the network monitor and
 * registers this receiver for the network-state-changed action. The three volatile flags are
 * shared by the lifecycle callbacks and onReceive. Scanning starts only when the monitor is
 * started, an activity has resumed and Wi-Fi or Ethernet is connected, and it stops when the app
 * leaves the foreground or the network drops.
 */
package com.branoro.iot.sdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.branoro.iot.sdk.BaseTask;
import com.branoro.iot.sdk.DeviceScanTask2;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.TaskCallback;
import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import java.lang.ref.SoftReference;
import java.util.List;

public class SystemActionMonitor extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    public Application application;

    /**
     * Held softly, so the monitor can be collected under memory pressure. getInstance then builds
     * a new one, which registers for lifecycle callbacks again.
     */
    public static SoftReference<SystemActionMonitor> instanceRef;

    public volatile boolean started = false;

    public volatile boolean networkConnected = false;

    public volatile boolean activityResumed = false;

    public SystemActionMonitor(Context context) {
        // Kept as the Application so that registering receivers and lifecycle callbacks is not
        // tied to a single activity's lifetime.
        this.application = (Application) context.getApplicationContext();
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized SystemActionMonitor getInstance(Context context) {

        SystemActionMonitor systemActionMonitor = null;

        if (instanceRef != null) {
            systemActionMonitor = instanceRef.get();
        }

        if (systemActionMonitor == null) {
            systemActionMonitor = new SystemActionMonitor(context);
            instanceRef = new SoftReference<SystemActionMonitor>(systemActionMonitor);
        }

        return systemActionMonitor;
    }

    public synchronized void start() {

        // Guards against registering the receiver and starting network monitoring twice when
        // start() is called repeatedly.
        if (!started) {

            started = true;
            networkMonitor = NetworkMonitor.getInstance();
            networkMonitor.startMonitoring(application);

            NetworkInfo networkInfo = networkMonitor.getNetworkInfo();

            // Counts as connected only for a Wi-Fi or Ethernet link that is up. A connected mobile
            // network leaves the flag false.
            networkConnected = isWifiOrEthernet(networkInfo) && networkInfo.isConnected();

            IntentFilter intentFilter = new IntentFilter("com.seagle.android.net.monitor.ACTION_NETWORK_STATE_CHANGED");
            application.registerReceiver(this, intentFilter);

            isAppInForeground();

        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Acts only on the first resume after the app came to the foreground. onActivityStopped
        // clears the flag once no foreground process remains, so switching between the app's own
        // activities does not restart scanning.
        if (!activityResumed) {
            // On the first resume, check the network state manually.
            activityResumed = true;
            NetworkInfo networkInfo = networkMonitor.getNetworkInfo();
            networkConnected = isWifiOrEthernet(networkInfo) && networkInfo.isConnected();
            // Beyond the repeating broadcast, a one-shot DeviceScanTask2 with a 5000 ms timeout is
            // run with no callback.
            if (started && networkConnected) {
                DeviceBroadcastManager.getInstance().startScanDevice(application);
                DeviceScanTask2 scanTask = new DeviceScanTask2(application);
                scanTask.setTimeoutMs(5000);
                new BaseTask<>(scanTask).execute((TaskCallback) null);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        boolean appInForeground = isAppInForeground();
        // A single activity stopping is not enough: scanning stops only when the whole process is
        // no longer foreground, and the next resume then restarts it.
        if (!appInForeground) {
            activityResumed = false;
            DeviceBroadcastManager.getInstance().stopScanDevice();
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SdkLogger.info("APConfig", "receive ACTION:" + action);
        if ("com.seagle.android.net.monitor.ACTION_NETWORK_STATE_CHANGED".equalsIgnoreCase(action)) {

            boolean onLine = intent.getBooleanExtra("networkState", false);

            // An online event recomputes connectivity from the NetworkInfo sent with it. Scanning
            // resumes only if the app is also started and foregrounded. An offline event stops
            // scanning whatever the flags are.
            if (onLine) {
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                networkConnected = isWifiOrEthernet(networkInfo) && networkInfo.isConnected();
                if (started && activityResumed && networkConnected) {
                    DeviceBroadcastManager.getInstance().startScanDevice(context);
                }
            } else {
                networkConnected = false;
                DeviceBroadcastManager.getInstance().stopScanDevice();
            }

        }
    }

    public NetworkMonitor networkMonitor;


    /**
     * Finds the running process whose name equals the package name and reports whether its
     * importance is IMPORTANCE_FOREGROUND. A missing ActivityManager or a null process list yields
     * false.
     */
    public final boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = application.getPackageName();
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
            if (appProcessInfoList == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                if (appProcessInfo.processName.equals(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    public final boolean isWifiOrEthernet(NetworkInfo networkInfo) {
        return networkInfo != null &&
                (ConnectivityManager.TYPE_WIFI == networkInfo.getType()
                        ||
                        ConnectivityManager.TYPE_ETHERNET == networkInfo.getType()

                );
    }


}
