/*
 * Deletes one stored voiceprint by id. The constructor records the id and the callback. onResponse
 * builds a FREE_PAY_VOICE_PRINT_DEL intent whose VoicePrintId slot carries that id, adds it to the
 * request and passes the request to the shared executor. Any failure signalled before then is
 * handed unchanged to the same SkillDataCallBack that receives the result.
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
 * Request callback for FREE_PAY_VOICE_PRINT_DEL. It holds the id of the voiceprint to delete until
 * the request is ready.
 */
public class FreePayVoicePrintDeleteRequestCallback extends OrionRequestCallBack {
    /**
     * The id is not checked, so any int, including 0 or a negative value, is sent as given.
     */
    public FreePayVoicePrintDeleteRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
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
        // The slots carry only the voiceprint id, through the same VoicePrintId type as the
        // stop-add request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_DEL, new Slots.VoicePrintId(this.voicePrintId)));
        // The executor receives the caller's callback directly, so the result is delivered without
        // passing back through this object.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * Being final and primitive, the id cannot change between construction and send.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
