/*
 * Asks a MixPad device to delete the given songs, through the forwarding base class, and reports
 * the result code through onDeleteResult. deleteMusic builds and sends the command. The answer is
 * later delivered on the main thread, where both the success handler and the failure handler call
 * onDeleteResult with the event's result. Subclasses override onDeleteResult to receive it.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除mixpad中的歌曲
 */
public class DeleteMixpadMusic extends ForwardMixPadApp {

    public void deleteMusic(String uid, JSONArray musicIds) {
        try {
            // The payload has the shape {"uid": ..., "data": {"type": ..., "musicIds": [...]}} and
            // is passed through getCommand before being sent.
            JSONObject json = new JSONObject();
            json.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put("type", MixPadRequestType.DELETE_MIXPAD_MUSIC);
            data.put("musicIds", musicIds);
            json.put("data", data);
            request(getCommand(json));

        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON build error sends nothing and is reported as failure code 1.
            callbackFail(1);
        }
    }

    /**
     * 删除音乐返回
     *
     * @param result 返回码
     */
    public void onDeleteResult(int result) {
    }

    @Override
    public void onMainThreadFailResult(BaseEvent data) {
        // Both outcomes call the base handler first and then pass the raw result code on, so a
        // subclass tells success from failure only by that code.
        super.onMainThreadFailResult(data);
        onDeleteResult(data.getResult());
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent data) {
        super.onMainThreadSuccessResult(data);
        onDeleteResult(data.getResult());
    }
}
