/*
 * Requests a session key from the server or from one gateway and stores it. Each request records
 * its serial in mRequestUids: an empty string for the server, otherwise the gateway uid. The
 * background success handler reads that entry to decide where the sessionId is saved, and stores
 * the key under the sessionId. The main-thread handlers then remove the entry and route the
 * outcome to the matching onRequestResult overload.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.util.AppTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器或网关的通信密钥（cmd 0，公钥加密）。回复里的 sessionId 和 key 存入缓存，之后的指令用它加密。
 * 服务器的结果回调 onRequestResult(result, key)，网关的回调 onRequestResult(uid, result, key)。
 */
public abstract class RequestKey extends BaseRequest {

    /**
     * serial -> gateway uid; server requests are kept under an empty uid.
     */
    public Map<Long, String> mRequestUids = new ConcurrentHashMap<Long, String>();

    public RequestKey(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_RK;
    }

    public abstract void onRequestResult(int result, String serverKey);

    public abstract void onRequestResult(String uid, int result, String hubKey);

    /**
     * Shorthand that passes no caller name and isLoginLingOrRegister false.
     */
    public void requestServerKey(boolean isNoNeedNetwork) {
        requestServerKey(isNoNeedNetwork, null, false);
    }

    public void requestServerKey(boolean isNoNeedNetwork, String fromName) {
        requestServerKey(isNoNeedNetwork, fromName, false);
    }

    /**
     * @param isNoNeedNetwork       true: request even when the phone reports no network
     * @param fromName              who asked, for the log
     * @param isLoginLingOrRegister true while logging in or registering
     */
    public void requestServerKey(boolean isNoNeedNetwork, String fromName, boolean isLoginLingOrRegister) {
        // fromName and isLoginLingOrRegister reach only this log line, so the request itself is
        // the same for every caller.
        MyLogger.kLog().d("requestServerKey()-from:" + fromName + ",isLoginLingOrRegister:" + isLoginLingOrRegister);
        // Server key requests always use the remote-only config, with isNoNeedNetwork copied onto
        // it.
        RequestConfig requestConfig = RequestConfig.getOnlyRemoteConfig();
        requestConfig.isNoNeedNetwork = isNoNeedNetwork;
        Command command = CommandBuilder.createCmd(mContext, getKeyRequestJson(null), Cmd.VIHOME_CMD_RK,
                CommandBuilder.DEFAULT_CMD_TYPE, requestConfig);
        // The empty-string entry is what callback uses to choose the server overload.
        mRequestUids.put(command.getSerial(), "");
        doRequestAsync(mContext, this, command);
    }

    public void requestGatewayKey(String uid, RequestConfig requestConfig) {
        // A null config defaults to the local-only config.
        if (requestConfig == null) {
            requestConfig = RequestConfig.getOnlyLocalConfig();
        }
        Command command = CommandBuilder.createCmd(mContext, getKeyRequestJson(uid), Cmd.VIHOME_CMD_RK,
                CommandBuilder.DEFAULT_CMD_TYPE, requestConfig);
        // An empty uid would be routed to the server overload by callback, which tests for length
        // 0. ConcurrentHashMap rejects null values, so a null uid throws here.
        mRequestUids.put(command.getSerial(), uid);
        doRequestAsync(mContext, this, command);
    }

    private JSONObject getKeyRequestJson(String uid) {
        JSONObject json = new JSONObject();
        try {
            // Server requests leave uid out of the body, and only gateway requests carry it.
            if (!TextUtils.isEmpty(uid)) {
                json.put("uid", uid);
            }
            json.put("source", AppTool.getSource(mContext));
            json.put("softwareVersion", AppTool.getAppVersionName(mContext));
            // Build.VERSION.RELEASE is appended without a space; for example, release 11 gives
            // "Android11".
            json.put("sysVersion", "Android" + android.os.Build.VERSION.RELEASE);
            json.put("hardwareVersion", android.os.Build.MODEL);
            json.put("language", java.util.Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return json;
    }

    public void cancel() {
        // Clearing the map drops every pending serial, so later main-thread results find no entry
        // and call neither overload.
        mRequestUids.clear();
        stopProcessResult();
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        JSONObject payload = event.getPayloadJson();
        if (payload == null) {
            return;
        }
        String sessionId = payload.optString("sessionId", null);
        String key = payload.optString("key", null);
        // get rather than remove, because the entry must still be present when callback runs on
        // the main thread.
        String uid = mRequestUids.get(event.getSerial());
        // An empty or missing uid selects the server slot for the sessionId; otherwise the
        // sessionId is saved under that gateway's uid.
        if (TextUtils.isEmpty(uid)) {
            SessionIdCache.saveServerSessionId2(sessionId);
        } else {
            SessionIdCache.saveGatewaySessionId2(uid, sessionId);
        }
        // The key is stored under its sessionId whichever target asked, so later commands can look
        // it up by session.
        SessionKeyCache.saveSessionKey(mContext, sessionId, key);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        // Only the key is passed on to the overloads; the sessionId stays in the caches.
        callback(event.getSerial(), event.getResult(), event.getPayloadJson() == null
                ? null : event.getPayloadJson().optString("key", null));
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        callback(event.getSerial(), event.getResult(), null);
    }

    private void callback(long serial, int result, String key) {
        // remove makes each serial call back at most once. null means the serial was cancelled or
        // never tracked.
        String uid = mRequestUids.remove(serial);
        if (uid == null) {
            return;
        }
        if (uid.length() == 0) {
            onRequestResult(result, key);
        } else {
            onRequestResult(uid, result, key);
        }
    }
}
