/*
 * Queries a MixPad device for its available storage capacity through the forwarding base class and
 * reports it through onGetResult, which subclasses override. getCapacity sends a request whose
 * data holds only the request type. Replies arrive on the main thread, either as a capacity read
 * from the reply's data object or as a fixed value on failure.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMixpadCapacity extends ForwardMixPadApp {


    public void getCapacity(String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            JSONObject data = new JSONObject();
            data.put("type", MixPadRequestType.GET_MIXPAD_CAPACITY);
            json.put("data", data);
            request(getCommand(json));

        } catch (JSONException e) {
            // A JSON build error sends nothing and reports failure code 1.
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 获取容量返回
     *
     * @param result   返回码
     * @param capacity 可用容量
     */
    public void onGetResult(int result, int capacity) {
    }

    @Override
    public void onMainThreadFailResult(BaseEvent data) {
        super.onMainThreadFailResult(data);
        // On failure the capacity handed on is the fixed value 300, not a value read from the
        // reply.
        onGetResult(data.getResult(), 300);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent data) {
        super.onMainThreadSuccessResult(data);
        int result = data.getResult();
        JSONObject json = data.getPayloadJson();
        try {
            JSONObject dataJson = json.getJSONObject("data");
            // optInt gives 0 when availableCapacitySize is absent. If the payload has no data
            // object, the JSONException is printed and onGetResult is not called.
            onGetResult(result, dataJson.optInt("availableCapacitySize"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
