/*
 * Static helpers that schedule the keep-alive job and restart stopped services. scheduleJob
 * cancels every job the app has scheduled, then registers HomeMateKeepLiveJobService as a periodic
 * job, and that service calls the two ensure methods. Each ensure method asks AppTool whether its
 * service is running and, if not, starts it through ServiceLauncher with the caller's name as an
 * extra.
 */
package com.zenlavex.homemate.core.keeplive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.service.MoonService;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.util.AppTool;

public class KeepLiveHelper {

    /**
     * Splits seconds into hours, minutes and leftover seconds, and prints only the largest units
     * needed. For 3725, hour is 1, min is (3725-3600)/60 = 2 and remainsec is 5, giving "1h 2min
     * 5sec". For 125 it gives "2min 5sec ", and for 45 it gives "45sec ". The two shorter forms
     * end in a space.
     */
    public static String formatDuration(int sec) {
        int size = 3600;
        int hour = sec / size;
        int min = (sec - hour * size) / 60;
        int remainsec = sec % 60;
        StringBuilder formateTime = new StringBuilder();
        if (hour > 0) {
            formateTime.append(hour).append("h ").append(min).append("min ").append(remainsec).append("sec");
        } else if (min > 0) {
            formateTime.append(min).append("min ").append(remainsec).append("sec ");
        } else {
            formateTime.append(sec).append("sec ");
        }
        return formateTime.toString();
    }

    /**
     * Whether JobScheduler is supported (API 21+).
     */
    public static boolean isJobServiceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Schedule job service; returns true if job service is supported.
     */
    public static boolean scheduleJob(Context context) {
        if (isJobServiceSupported()) {
            JobInfo jobInfo;
            // Cancels every job this app has scheduled, not only job id 1, before the new one is
            // added.
            cancelJobs(context);
            try {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Job id 1 runs every 2 * 60 * 1000 = 120000 ms, with any network and no charging
                // or idle requirement.
                jobInfo = new JobInfo.Builder(1, new ComponentName(context.getPackageName(), HomeMateKeepLiveJobService.class.getName()))//指定哪个JobService执行操作
                        .setPeriodic(2 * 60 * 1000)//间隔时间
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)//网络条件
                        .setRequiresCharging(false)//是否充电
                        .setRequiresDeviceIdle(false)//设备是否空闲
                        .build();
                //使用scheduler统一管理
                scheduler.schedule(jobInfo);
                // The logged interval is read back from the built JobInfo; 120000 ms gives 120
                // seconds, which formatDuration prints as "2min 0sec ".
                int time = (int) jobInfo.getIntervalMillis() / 1000;
                String duration = formatDuration(time);
                MyLogger.kLog().i("Schedule job serivce.After " + duration);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            // True reports only that the platform supports jobs; it is returned even when
            // scheduling threw.
            return true;
        }
        MyLogger.kLog().d("App don't support jobservice.");
        return false;
    }

    public static void cancelJobs(Context context) {
        if (isJobServiceSupported()) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancelAll();
        }
    }

    /**
     * 确保ViCenterService正常工作
     *
     * @return 如果重启了ViCenterService,返回true;反之,返回false
     */
    public static boolean ensureViCenterRunning(Context context, String intentSource) {
        // Returns false without checking when context is null or intentSource is empty, so false
        // means either running or not checked.
        if (context != null && !TextUtils.isEmpty(intentSource)) {
            boolean isRunning = AppTool.isServiceRunning(context, ViCenterService.class.getName());
            if (!isRunning) {
                MyLogger.debugLog().e("VicenterService is not working,restart it.");
                Intent intent = new Intent(context, ViCenterService.class);
                intent.putExtra("intentSourcce", intentSource);
                ServiceLauncher.startService(context, intent);
                // True means a start was requested here; HomeMateKeepLiveJobService then skips the
                // MoonService check for this run.
                return true;
            } else {
                MyLogger.debugLog().i("VicenterService is running...");
            }
        }
        return false;
    }

    /**
     * 确保MoonService正常工作
     *
     * @return 如果重启了MoonService,返回true;反之,返回false
     */
    public static boolean ensureMoonRunning(Context context, String intentSource) {
        // Same checks and return rule as ensureViCenterRunning, applied to MoonService.
        if (context != null && !TextUtils.isEmpty(intentSource)) {
            boolean isRunning = AppTool.isServiceRunning(context, MoonService.class.getName());
            if (!isRunning) {
                MyLogger.debugLog().e("MoonService is not working,restart it.");
                Intent intent = new Intent(context, MoonService.class);
                intent.putExtra("intentSourcce", intentSource);
                ServiceLauncher.startService(context, intent);
                return true;
            } else {
                MyLogger.debugLog().i("MoonService is running...");
            }

        }
        return false;
    }



}
