/*
 * Asks a MixPad for its speaker binding state and bound MAC address by forwarding a request
 * through ForwardMixPadApp. The reply is turned into a single onQueryResult call, which subclasses
 * override.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName GetMixPadBleSpeakerMac
 * @Description查询音响当前绑定状态和绑定的mac地址
 */
public class GetMixPadBleSpeakerMac extends ForwardMixPadApp {

    /**
     * 查询音响当前绑定状态和绑定的mac地址
     */
    public void queryMixPadBleSpeakerMac(String uid) {
        // The command has the shape {"uid": uid, "data": {"type": GET_MIXPAD_BLE_SPEAKER_MAC}}. A
        // JSON error reports failure 1 without sending anything.
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("uid", uid);
            JSONObject dataJSON = new JSONObject();
            dataJSON.put("type", MixPadRequestType.GET_MIXPAD_BLE_SPEAKER_MAC);
            cmd.put("data", dataJSON);
            request(getCommand(cmd));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    public void onQueryResult(int result, int type, int state, String blueExtAddr) {

    }


    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Failures report type 0, state 0 and an empty address.
        onQueryResult(event.getResult(), 0, 0, "");
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        int result = event.getResult();
        JSONObject infoJson = event.getPayloadJson();
        try {
            JSONObject data = infoJson.getJSONObject("data");
            int type = data.optInt("type");
            int state = data.optInt("state");
            String blueExtAddr = "";
            // The address is read only when the reply type matches the request type; otherwise it
            // stays "". A reply with no "data" object throws, and onQueryResult is then not
            // called.
            if (type == MixPadRequestType.GET_MIXPAD_BLE_SPEAKER_MAC) {
                blueExtAddr = data.optString("blueExtAddr");
            }
            onQueryResult(result, type, state, blueExtAddr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
