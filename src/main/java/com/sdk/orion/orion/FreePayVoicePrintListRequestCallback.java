/*
 * Lists the voiceprints registered for the current speaker. The object holds only the caller's
 * SkillDataCallBack. onResponse gets the speaker serial from Constant, wraps it in a VoicePrintSn
 * slot under the FREE_PAY_VOICE_PRINT_LIST intent and gives the request to the shared executor.
 * onFailed routes any earlier error to that same callback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Request callback that asks for the FREE_PAY_VOICE_PRINT_LIST intent for the current speaker and
 * sends the reply to a SkillDataCallBack.
 */
public class FreePayVoicePrintListRequestCallback extends OrionRequestCallBack {
    /**
     * Nothing about the speaker is stored on the object, so the serial used is whatever Constant
     * returns when onResponse runs.
     */
    public FreePayVoicePrintListRequestCallback(OrionClient client, SkillDataCallBack callback) {
        this.callback = callback;
    }

    /**
     * Forwards the failure code and message unchanged. A null callback would throw here.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The speaker serial is read when the request is built, not when this object is created.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_LIST, new Slots.VoicePrintSn(Constant.getSpeakerSn())));
        // The intent is added before this call, so the executor sends a request that is already
        // complete.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * This single callback serves both paths: failures from onFailed and the executor's result.
     */
    public final SkillDataCallBack callback;
}
