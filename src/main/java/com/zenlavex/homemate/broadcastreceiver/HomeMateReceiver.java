/*
 * Reacts to screen and repeating-alarm broadcasts to keep the app's background work going. On
 * screen on or unlock, it marks the screen as on. For a logged-in user it then either requests a
 * data reload, checks the current family's hubs for an upgrade in progress, or, when the app is
 * not in front, calls ensureViCenterRunning. On screen off or closed system dialogs, it marks the
 * screen as off and saves a background start time if the app was in front. On the alarm, it starts
 * a lazily created HeartBeatX and calls ensureMoonRunning, but only when ensureViCenterRunning
 * returns false.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.event.MainEventPoster;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.gateway.HubConstant;
import com.zenlavex.homemate.model.gateway.HubHelper;
import com.zenlavex.homemate.model.gateway.upgrade.CheckHubUpgrade;
import com.zenlavex.homemate.model.heartbeat.HeartBeatX;
import com.zenlavex.homemate.sharedPreferences.BackgroundTimeCache;
import com.zenlavex.homemate.sharedPreferences.ScreenShakeCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

public class HomeMateReceiver extends BroadcastReceiver {

    public Context appContext = ViHomeApplication.getAppContext();

    /**
     * Created on the first alarm that needs it and reused by later alarms handled by this same
     * receiver instance.
     */
    public HeartBeatX heartBeat;

    private void startHeartBeat(Context context) {
        if (heartBeat == null) {
            heartBeat = new HeartBeatX(context);
        }
        // startHeartBeat is called every time, whether the instance is new or already existed.
        heartBeat.startHeartBeat();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLogger.debugLog().d("action:" + action);
        if (Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
            ScreenShakeCache.setScreenOn(appContext, true);
            if (UserManager.getInstance(context).isLogined()) {//判断是否有用户登录
                MyLogger.debugLog().d("deblocking.");
                boolean appIsOnForeground = AppTool.isAppOnForeground(appContext);
                if (appIsOnForeground) {
                    String currentFamilyId = FamilyManager.getCurrentFamilyId();
                    // A reload request ends handling here and skips the hub upgrade check. The
                    // heartbeat branch only logs, then falls through to that check.
                    if (AppTool.isLoginWhenAppToForeground()) {
                        MyLogger.debugLog().d("Start to reload data when user open screen or deblocking.");
                        MainEventPoster.postLoadDataEvent(null);
                        return;
                    } else if (AppTool.isHeartbeatWhenAppToForeground()) {
                        MyLogger.debugLog().d("Start to do heartbeat when user open screen or deblocking.");
                    }
                    checkHubUpgradeForFamily(currentFamilyId);
                } else {
                    // With the app in the background, the only action taken is the keep-alive
                    // check.
                    KeepLiveHelper.ensureViCenterRunning(context, HomeMateReceiver.class.getSimpleName());
                }
            } else {
                MyLogger.debugLog().w("User is logout or not exist.");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            ScreenShakeCache.setScreenOn(appContext, false);
            boolean appIsOnForeground = AppTool.isAppOnForeground(appContext);
            if (appIsOnForeground) {
                MyLogger.debugLog().w("Screen off.User lock the phone.");
                // This time is saved only when the app was in front, so it marks the moment the
                // user left the app by turning the screen off.
                BackgroundTimeCache.saveBackgroundStartTime(appContext);
            }
        } else if ("HOMEMATE_REPEATE_ALARM".equals(action)) {
            if (UserManager.getInstance(context).isLogined()) {
                // The heartbeat and ensureMoonRunning run only when ensureViCenterRunning returns
                // false. A logged-out user gets neither.
                if (!KeepLiveHelper.ensureViCenterRunning(context, HomeMateReceiver.class.getSimpleName())) {
                    startHeartBeat(context);
                    KeepLiveHelper.ensureMoonRunning(context, HomeMateReceiver.class.getSimpleName());
                }
            } else {
                MyLogger.kLog().w("User has been logout.");
            }
        }
    }

    private void checkHubUpgradeForFamily(String familyId) {
        // Skips the network query when no family is selected or the network is unavailable.
        if (!TextUtils.isEmpty(familyId) && NetUtil.isNetworkEnable(appContext)) {
            new CheckHubUpgrade(appContext) {
                @Override
                public void onHubUpgradeStatus(List<HubUpgradeState> hubUpgradeStateList, int result) {
                    super.onHubUpgradeStatus(hubUpgradeStateList, result);
                    // The check is stopped as soon as any status arrives, before the result is
                    // examined.
                    stopCheckUpgrade();
                    // Only a result of 0 with a non-empty list can open a page. The loop opens the
                    // first hub whose status equals HubConstant.Upgrade.UPGRADING and ignores the
                    // rest. For statuses [idle, upgrading, upgrading], only the second hub's page
                    // opens.
                    if (result == 0 && CollectionUtils.isNotEmpty(hubUpgradeStateList)) {
                        // 只打开第一个升级状态为0的主机的升级页面
                        for (HubUpgradeState hubUpgradeState : hubUpgradeStateList) {
                            if (hubUpgradeState.upgradeStatus == HubConstant.Upgrade.UPGRADING) {
                                MyLogger.kLog().d(hubUpgradeState);
                                HubHelper.toHubHupgradeView(hubUpgradeState.uid, hubUpgradeState.upgradeStatus);
                                break;
                            }
                        }
                    }
                }
            }.checkFamilyHubUpgrade(familyId);
        }
    }
}
