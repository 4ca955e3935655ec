/*
 * Keeps one heartbeat timer running for the life of the service. On each tick where
 * isOpenFirstSwitch is false, it calls KeepLiveHelper.ensureViCenterRunning with this class's
 * simple name. START_STICKY asks the system to restart the service, and with it the timer, after
 * it is killed.
 */
package com.zenlavex.homemate.service;

import android.content.Intent;
import android.os.Build;

import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.model.heartbeat.HeartbeatTimer;

public class MoonService extends BaseService {
    public HeartbeatTimer heartbeatTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sdk = Build.VERSION.SDK_INT;
        // TempService is also started, but only on API levels 18 through 25.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2 && sdk <= Build.VERSION_CODES.N_MR1) {
            ServiceLauncher.startService(this, TempService.class);
        }

        if (heartbeatTimer == null) {
            heartbeatTimer = new HeartbeatTimer() {
                @Override
                public void onHeartbeatTime(boolean isOpenFirstSwitch) {
                    if (!isOpenFirstSwitch) {
                        KeepLiveHelper.ensureViCenterRunning(MoonService.this.getApplicationContext(),
                                MoonService.class.getSimpleName());
                    }
                }
            };
        } else {
            // A repeated start stops the existing timer before starting it again, so only one
            // schedule runs at a time.
            heartbeatTimer.stopTimer();
        }
        heartbeatTimer.startTimer(false);
        return MoonService.START_STICKY;
    }
}
