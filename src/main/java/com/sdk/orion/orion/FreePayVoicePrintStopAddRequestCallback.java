/*
 * Stops the adding of a voiceprint, identified by its id. The constructor stores the id.
 * onResponse wraps it in a VoicePrintId slot under the FREE_PAY_VOICE_PRINT_STOP_ADD intent,
 * attaches the intent to the request and gives the request to the shared executor. Both the
 * executor's result and any failure passed to onFailed reach the caller through one
 * SkillDataCallBack.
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
 * Request callback for FREE_PAY_VOICE_PRINT_STOP_ADD. It keeps the voiceprint id until the request
 * is ready to be filled in.
 */
public class FreePayVoicePrintStopAddRequestCallback extends OrionRequestCallBack {
    /**
     * The id is stored without a range check, so any int, including 0 or a negative value, goes
     * out unchanged.
     */
    public FreePayVoicePrintStopAddRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    /**
     * Failures go straight to the caller with the same code and message.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Only the voiceprint id goes into the slots. No speaker serial is added for this intent.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_STOP_ADD, new Slots.VoicePrintId(this.voicePrintId)));
        // The intent is added before execution, so the request the executor receives already names
        // its action.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * The id is a final primitive, so its value cannot change between construction and send.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
