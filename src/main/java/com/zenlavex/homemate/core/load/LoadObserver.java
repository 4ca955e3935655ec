/*
 * Singleton that listens for data-change reports and turns them into load targets for registered
 * listeners. Registering any listener hooks this object to Cmd.VIHOME_CMD_DUN through the base
 * class. Each matching report on the background thread is parsed, and every target built is passed
 * to every listener in turn. release drops all listeners and the event hook.
 */
package com.zenlavex.homemate.core.load;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadObserver extends BaseAppToGatewayOrServer {

    public ConcurrentHashSet<OnRegisterLoadNoticeListener> registerLoadNoticeListeners = new ConcurrentHashSet<>();

    public static LoadObserver registerLoadNotice;


    /**
     * The context is not used; the instance is created on the first call.
     */
    public static LoadObserver getInstance(Context context) {
        if (registerLoadNotice == null) {
            registerLoadNotice = new LoadObserver();
        }
        return registerLoadNotice;
    }

    public void registerLoadNotice(OnRegisterLoadNoticeListener onRegisterLoadNoticeListener) {
        if (onRegisterLoadNoticeListener == null) {
            return;
        }
        // 113: 数据变化通知
        registerEvent(this, Cmd.VIHOME_CMD_DUN);
        registerLoadNoticeListeners.add(onRegisterLoadNoticeListener);
    }

    public void unregisterLoadNotice(OnRegisterLoadNoticeListener onRegisterLoadNoticeListener) {
        if (onRegisterLoadNoticeListener == null) {
            return;
        }
        registerLoadNoticeListeners.remove(onRegisterLoadNoticeListener);
    }

    /**
     * 释放
     */
    public void release() {
        registerLoadNoticeListeners.clear();
        unregisterEvent(this);
    }

    @Override
    public void onBackgroundThreadReport(BaseEvent baseEvent) {
        // Only successful reports of this command are handled; all others are dropped.
        if (baseEvent.isSuccess() && baseEvent.getCmd() == Cmd.VIHOME_CMD_DUN) {
            JSONObject payload = baseEvent.getPayloadJson();
            if (payload != null) {
                // optString gives "" when uid is missing, and familyId likewise falls back to ""
                // when its key is absent.
                String uid = payload.optString("uid", "");
                String familyId = payload.optString("familyId");
                // 忽略服务器测试变化及消息变化
                if ((payload.isNull("lastTimeChanged") || !payload.optBoolean("lastTimeChanged")) && payload.isNull("messageType")) {
                    // Three payload shapes are handled. A tableNameList gives one hub table target
                    // per entry, a payload with no tableName gives a whole-family server target,
                    // and a single tableName gives one hub table target. For example,
                    // {"uid":"u1","familyId":"f1","tableNameList":[{"tableName":"a"},{"tableName":"b"}]}
                    // sends listeners two targets, for tables a and b.
                    if (!payload.isNull("tableNameList")) {
                        try {
                            JSONArray tableList = payload.getJSONArray("tableNameList");
                            if (tableList != null && tableList.length() > 0) {
                                int length = tableList.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject data = tableList.getJSONObject(i);
                                    String tableName = data.optString("tableName");
                                    callback(LoadTarget.getHubSingleTableTarget(familyId, uid, tableName));
                                }
                            }
                        } catch (JSONException e) {
                            // getJSONObject throws when an entry is not an object; the loop stops
                            // there, and targets already sent for earlier entries stay sent.
                            e.printStackTrace();
                        }
                    } else if (payload.isNull("tableName")) {
                        if (!TextUtils.isEmpty(uid) || TextUtils.isEmpty(uid)) {
                            callback(LoadTarget.getServerTarget(familyId));
                        }
                    } else {
                        callback(LoadTarget.getHubSingleTableTarget(familyId, uid, payload.optString("tableName")));
                    }
                }
            }
        }
    }

    private void callback(LoadTarget loadTarget) {
        if (CollectionUtils.isNotEmpty(registerLoadNoticeListeners)) {
            for (OnRegisterLoadNoticeListener onRegisterLoadNoticeListener : registerLoadNoticeListeners) {
                // Listeners run synchronously on the reporting thread, so a slow listener delays
                // the rest.
                onRegisterLoadNoticeListener.onLoadNotice(loadTarget);
            }
        }
    }

    public interface OnRegisterLoadNoticeListener {

        /**
         * @param loadTarget 服务器数据变化
         */
        void onLoadNotice(LoadTarget loadTarget);
    }
}
