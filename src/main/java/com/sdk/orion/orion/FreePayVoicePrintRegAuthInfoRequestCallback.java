/*
 * Fetches registration authorisation information for a voiceprint. Two ints, the voiceprint id and
 * a context type, are fixed at construction. onResponse passes them into a VoicePrintIdContext
 * slot under the FREE_PAY_VOICE_PRINT_REGAUTHINFO intent, adds the intent to the request and hands
 * the request to the shared executor. The single SkillDataCallBack receives either the executor's
 * result or the error relayed by onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Request callback for FREE_PAY_VOICE_PRINT_REGAUTHINFO. It keeps the voiceprint id and the
 * context type given at construction.
 */
public class FreePayVoicePrintRegAuthInfoRequestCallback extends OrionRequestCallBack {
    /**
     * Both ints are stored unchecked. Because they share a type, a caller that swaps the id and
     * the context type still compiles and sends the values in the wrong slots.
     */
    public FreePayVoicePrintRegAuthInfoRequestCallback(OrionClient client, int voicePrintId, int contextType, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
        this.contextType = contextType;
        this.callback = callback;
    }

    /**
     * Forwards the failure code and message to the caller unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Both stored ints go into the slots in this order: id first, then context type. No
        // speaker serial is added.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_REGAUTHINFO, new Slots.VoicePrintIdContext(this.voicePrintId, this.contextType)));
        // The executor receives the caller's callback as is, so the result arrives without any
        // processing here.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    public final int voicePrintId;
    /**
     * The value is not interpreted in this class; it is only passed on as the second slot
     * argument.
     */
    public final int contextType;
    public final SkillDataCallBack callback;
}
