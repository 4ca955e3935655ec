/*
 * Reads the do-not-disturb config. onResponse builds a SpeakerId slot from
 * Constant.getSpeakerSn(), adds the DO_NOT_DISTURB_GET_CONFIG intent to the given request and
 * queues it on AsyncRequestExecutor with mode 0. The JsonCallback receives both that result and
 * failures passed to onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：获取免打扰
 * </pre>
 */
public class DoNotDisturbConfigRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public DoNotDisturbConfigRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures from the earlier step go straight to the caller, and nothing local is cleared.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The speaker serial is read from Constant when the request is built, not when this object
        // is created, so it reflects the latest cached speaker.
        stringRequest.add("intent", CommonParamsUtil.getIntent(IntentActions.DO_NOT_DISTURB_GET_CONFIG,
                new Slots.SpeakerId(Constant.getSpeakerSn())));
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
