/*
 * Calls ensureViCenterRunning for any broadcast with a non-empty action. It logs the action along
 * with the current network type but does not branch on either.
 */
package com.zenlavex.homemate.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.util.NetUtil;

public class MoonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is logged and ignored instead of causing an exception.
        if (context == null || intent == null) {
            MyLogger.debugLog().e("context:" + context + ",intent:" + intent);
            return;
        }
        String action = intent.getAction();
        MyLogger.debugLog().d("action:" + action + ",netType:" + NetUtil.judgeNet(context));
        if (TextUtils.isEmpty(action)) {
            return;
        }
        KeepLiveHelper.ensureViCenterRunning(context, MoonReceiver.class.getSimpleName());
    }
}
