/*
 * Asks the tablet to turn its direct transfer access point on or off. It sends a forwarded command
 * whose payload holds the gateway uid and a data object containing the NOTIFY_WIFI_TRANSFER_SONGS
 * type and the isOpen flag. Replies arrive on the main thread through the base class. Both
 * outcomes end in onNotifyResult, which subclasses override to receive the result code plus the
 * address and port.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平板模式下通知平板进入传输歌曲的状态
 */
public class NotifyWiFiTrasferSongs extends ForwardMixPadApp {

    /**
     * These are the values for the isOpen argument: 0 means open and 1 means close, which is the
     * reverse of reading the flag as a boolean.
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;

    /**
     * 通知平板direct开启或close状态
     *
     * @param uid    网关uid
     * @param isOpen 是否开启Direct ap
     */
    public void notify(String uid, int isOpen) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("uid", uid);
            JSONObject dataJson = new JSONObject();
            dataJson.put("type", MixPadRequestType.NOTIFY_WIFI_TRANSFER_SONGS);
            dataJson.put("isOpen", isOpen);
            payload.put("data", dataJson);
            Command command = getCommand(payload);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A payload that cannot be built is reported through the base failure path with code
            // 1, and no command is sent.
            callbackFail(1);
        }
    }

    @Override
    public void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        // A failed reply carries no address, so ip is passed as empty and port as 0.
        onNotifyResult(baseEvent.getResult(), "", 0);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        int result = baseEvent.getResult();
        JSONObject payloadJson = baseEvent.getPayloadJson();
        try {
            // A reply without a data object throws here, so onNotifyResult is not called. A data
            // object that lacks ip or port yields an empty ip or port 0.
            JSONObject dataJson = payloadJson.getJSONObject("data");
            String ip = dataJson.optString("ip");
            int port = dataJson.optInt("port", 0);
            onNotifyResult(result, ip, port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result    打开结果
     * @param ip        direct ap ip地址
     * @param port      direct ap 端口
     */
    public void onNotifyResult(int result, String ip, int port) {
    }
}
