/*
 * Uploads every attribute of a SpeakerInfo to the server as an update-speaker-info intent. The
 * base layer calls onResponse with a ready request. That request gets the intent parameter and is
 * executed on AsyncRequestExecutor with the caller's JustStateCallBack. If the base step fails
 * instead, onFailed clears the cached speaker info and forwards the error.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.callback.JustStateCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：设置音响属性，失败时清除本地音响信息
 * </pre>
 */
public class UpdateSpeakerInfoRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Its fields are read when onResponse runs, not copied at construction.
     */
    public final SpeakerInfo speakerInfo;
    /**
     * Passed straight to the executor, so it gets both the early failure and the request outcome.
     */
    public final JustStateCallBack callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public UpdateSpeakerInfoRequestCallback(OrionClient orionClient, SpeakerInfo speakerInfo, JustStateCallBack callback) {
        this.orionClient = orionClient;
        this.speakerInfo = speakerInfo;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // As in UpdateSelectedSpeakerRequestCallback, cached speaker info is cleared before the caller is notified of the
        // failure.
        Constant.clearSpeakerInfo();
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // All nine SpeakerInfo fields are sent in this order. If the Slots.SpeakerInfo constructor
        // changes, this call must change with it.
        stringRequest.add("intent",
                CommonParamsUtil.getIntent(IntentActions.UPDATE_SPEAKER_INFO,
                        new Slots.SpeakerInfo(speakerInfo.speakerId, speakerInfo.speakerDeviceId, speakerInfo.name, speakerInfo.version, speakerInfo.model, speakerInfo.sn,
                                speakerInfo.ssid, speakerInfo.imei, speakerInfo.osVersion)));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
