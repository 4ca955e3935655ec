/*
 * Fetches ROM upgrade info. onResponse discards the request it receives and builds one on the
 * upgrade host with the path segments check and then updateRom. It fills a map with channel id,
 * client id, the speaker device id from Constant, a device version, the time in seconds and the
 * ROM version. SpeakerParamsTool signs the map with a key, and the result is added to the request.
 * The request goes out on channel 1 to the SpeakerUpgradeCallback, which also receives failures
 * from onFailed.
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
 * 功能说明：获取音响的ROM包升级信息
 * </pre>
 */
public class CheckRomUpgradeRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final SpeakerUpgradeCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public CheckRomUpgradeRequestCallback(OrionClient orionClient, SpeakerUpgradeCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    /**
     * A failure here is passed on to the callback so the caller gets an answer.
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The request passed in is replaced by a new one against the upgrade host, so nothing it
        // carried is sent.
        stringRequest = new StringRequest(Urls.getXYSpeakerUpgradeHost());
        stringRequest.path("check");
        stringRequest.path("updateRom");
        HashMap<String, String> params = new HashMap<>();
        // Unlike the app check, the channel id, client id and signing key here are fixed strings,
        // not values read from SpeakerParamsTool.
        params.put("channel_id", "YOUR_CHANNEL_ID");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("device_id", Constant.getSpeakerDeviceId());
        // device_version is a fixed string, while os_version below comes from Constant.
        params.put("device_version", "3.1.7");
        // The timestamp is in seconds, for example 1700000000123 ms becomes "1700000000".
        params.put("dt", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("os_version", Constant.getRomVersion());
        // The map is signed after every parameter has been put in, so any key added later would
        // not be covered by the signature.
        stringRequest.add((Map<String, Object>) (Map) SpeakerParamsTool.getSpeakerParamsMap(params, "YOUR_SECRET_KEY"));
        AsyncRequestExecutor.INSTANCE.execute(1, stringRequest, callback);
    }
}
