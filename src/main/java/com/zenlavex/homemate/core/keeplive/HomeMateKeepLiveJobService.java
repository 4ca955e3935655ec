/*
 * Periodic JobScheduler callback that checks the app's background services each time the job runs.
 * KeepLiveHelper.scheduleJob registers it. Each run restarts ViCenterService if it is down, and
 * checks MoonService only when ViCenterService was already running. It then reports the work as
 * finished.
 */
package com.zenlavex.homemate.core.keeplive;

import android.support.annotation.RequiresApi;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * JobService,用于SDKint>=21的保活
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class HomeMateKeepLiveJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        MyLogger.kLog().i("Job service started.");
        Context context = getApplicationContext();
        boolean ensureServiceResult = KeepLiveHelper.ensureViCenterRunning(context, HomeMateKeepLiveJobService.class.getSimpleName());
        // ViCenterService刚被重启时，不再主动启动Moon
        if (ensureServiceResult) {
            // Returning false tells JobScheduler that no work continues after this method returns.
            return false;
        }
        KeepLiveHelper.ensureMoonRunning(context, HomeMateKeepLiveJobService.class.getSimpleName());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        MyLogger.kLog().w("Job service stoped.");
        // False asks the system not to reschedule this run.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.kLog().w("Job service destroy.");
    }
}
