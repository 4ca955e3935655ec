/*
 * Checks the keep-alive path under Robolectric. KeepLiveHelper.scheduleJob registers one periodic
 * job for HomeMateKeepLiveJobService. Calling the service's onStartJob starts services according
 * to what ActivityManager reports as running, and cancelJobs empties the scheduler. The order
 * matters: the first onStartJob runs with no services running, and the second runs after
 * ViCenterService has been added to the shadow ActivityManager.
 */
package com.zenlavex.homemate.core.keeplive;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.service.MoonService;
import com.zenlavex.homemate.service.ViCenterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Keep-alive as the SDK schedules it: KeepLiveHelper.scheduleJob leaves one periodic job
 * for HomeMateKeepLiveJobService; the job restarts ViCenterService when it is not running and then
 * leaves MoonService alone, and starts MoonService when ViCenterService is running; cancelJobs
 * clears the schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepLiveJobTest {

    @Test
    public void schedulesTheJobAndTheJobRestartsTheServices() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(KeepLiveHelper.scheduleJob(context));
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(HomeMateKeepLiveJobService.class.getName(), job.getService().getClassName());
        // asked for every 2 min; Android raises periodic jobs to its 15 min minimum
        assertTrue(job.isPeriodic());
        assertEquals(JobInfo.getMinPeriodMillis(), job.getIntervalMillis());

        ShadowApplication app = shadowOf((Application) context);
        HomeMateKeepLiveJobService service = Robolectric.setupService(HomeMateKeepLiveJobService.class);
        // Returning false from onStartJob means the job has no work left running. The start
        // request itself is recorded by the shadow application.
        assertFalse(service.onStartJob(null));
        Intent started = app.getNextStartedService();
        assertEquals(ViCenterService.class.getName(), started.getComponent().getClassName());
        // The extra key is spelled exactly as the service writes it, and its value names the job
        // as the starter.
        assertEquals("HomeMateKeepLiveJobService", started.getStringExtra("intentSourcce"));
        // There is no second start, so MoonService is left alone while ViCenterService is down.
        assertNull(app.getNextStartedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, ViCenterService.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(Collections.singletonList(running));
        // Reporting ViCenterService as running sends the next onStartJob down the other branch.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        assertFalse(service.onStartJob(null));
        assertEquals(MoonService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        KeepLiveHelper.cancelJobs(context);
        // cancelJobs leaves the scheduler with no pending jobs.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
