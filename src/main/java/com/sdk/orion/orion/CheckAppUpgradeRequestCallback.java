/*
 * Fetches app upgrade info from the upgrade host. onResponse replaces the incoming request with
 * one on the upgrade host with the path segments check and then updateApp. It gathers channel id,
 * client id, device id, app version, time, OS version and package into a map and adds the form of
 * that map that SpeakerParamsTool builds with its key. The request is sent on channel 1 to the
 * SpeakerUpgradeCallback, which also receives failures passed to onFailed.
 */
package com.sdk.orion.orion;

import com.h.SpeakerParamsTool;
import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * <pre>
 * 功能说明：获取音响中控APP的升级信息
 * </pre>
 */
public class CheckAppUpgradeRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final SpeakerUpgradeCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public CheckAppUpgradeRequestCallback(OrionClient orionClient, SpeakerUpgradeCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    /**
     * Failures are passed on to the callback.
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // A fresh request is built against the upgrade host, and the request passed in is not
        // used.
        stringRequest = new StringRequest(Urls.getXYSpeakerUpgradeHost());
        stringRequest.path("check");
        stringRequest.path("updateApp");
        // A HashMap has no fixed order, so any ordering the sign needs is left to
        // getSpeakerParamsMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", SpeakerParamsTool.getXYChannelId());
        params.put("client_id", SpeakerParamsTool.getXYClientId());
        params.put("device_id", Constant.getSpeakerDeviceId());
        params.put("app_version", Constant.getSpeakerVersion());
        // The value is seconds since the epoch, made by integer division of milliseconds by 1000.
        params.put("dt", String.valueOf(System.currentTimeMillis() / 1000));
        // The OS version and the package name are fixed strings here and are not read from the
        // device.
        params.put("os_version", "4.4.4");
        params.put("pkg", "com.cmrobot.assistant");
        // The parameters are signed with the secret from SpeakerParamsTool, and all entries must
        // be in place before this call.
        stringRequest.add((Map<String, Object>) (Map) SpeakerParamsTool.getSpeakerParamsMap(params,
                SpeakerParamsTool.getXYSerectId()));
        // Channel 1 is used, the same one as the other requests built on a new StringRequest.
        AsyncRequestExecutor.INSTANCE.execute(1, stringRequest, callback);
    }
}
