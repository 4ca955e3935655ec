/*
 * Ends a voiceprint's payment agreement. Only the voiceprint id is needed. The constructor stores
 * it, and onResponse wraps it in a VoicePrintId slot under the FREE_PAY_VOICE_PRINT_AGREEMENT_STOP
 * intent before the request goes to the shared executor. Both onFailed and the executor report to
 * one SkillDataCallBack, so the caller has a single place to learn the outcome.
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
 * Request callback for FREE_PAY_VOICE_PRINT_AGREEMENT_STOP. It keeps the voiceprint id until the
 * request is ready.
 */
public class FreePayVoicePrintAgreementStopRequestCallback extends OrionRequestCallBack {
    /**
     * The id is copied as given, and 0 or a negative value is not rejected here.
     */
    public FreePayVoicePrintAgreementStopRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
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
        // Unlike the agreement request, this one sends only the id, without a speaker serial.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_AGREEMENT_STOP, new Slots.VoicePrintId(this.voicePrintId)));
        // The executor gets the caller's own callback, so the server result is not filtered by
        // this class.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * Because this is set once in the constructor, every send from this instance carries the same
     * id.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
