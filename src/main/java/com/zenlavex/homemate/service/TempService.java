/*
 * Enters the foreground and leaves it within one onStartCommand, then stops itself.
 */
package com.zenlavex.homemate.service;

import android.app.Notification;
import android.content.Intent;

/**
 * 临时前台服务：在 API 18~25 上由 MoonService 启动，以同一通知 id 进入前台后立即停止自己，
 * 使 MoonService 的前台状态不显示通知。
 */
public class TempService extends BaseService {

    public static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForeground(NOTIFICATION_ID, new Notification());
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY keeps the system from restarting this service after it is killed.
        return START_NOT_STICKY;
    }
}
