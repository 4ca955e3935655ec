/*
 * Holds a speaker serial number from OrionClient.pushHighVoice. Once the client hands over a
 * prepared request, it adds the PUSH_HIGH_VOICE intent and starts the send. Failures raised before
 * the send, such as a missing login, pass straight to the VoidCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Sends the push-high-voice intent for a single speaker, identified by its serial number.
 */
public class PushHighVoiceRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final VoidCallBack callback;

    public final String speakerSn;

    public PushHighVoiceRequestCallback(OrionClient orionClient, String speakerSn, VoidCallBack voidCallBack) {
        this.orionClient = orionClient;
        this.speakerSn = speakerSn;
        this.callback = voidCallBack;
    }

    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // Only speakerSn goes into the slots; a null serial is passed through unchecked.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.PUSH_HIGH_VOICE, new Slots.PushHighVoiceParams(this.speakerSn)));
        // A VoidCallBack is handed to the executor, so callers learn only success or failure, not
        // response content.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
