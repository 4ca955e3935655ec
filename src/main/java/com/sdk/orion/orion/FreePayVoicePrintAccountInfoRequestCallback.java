/*
 * Asks for the account information tied to one voiceprint. The voiceprint id is fixed when the
 * object is created. In onResponse it is combined with the speaker serial from Constant into a
 * VoicePrintIdSn slot under the FREE_PAY_VOICE_PRINT_ACCOUNT_INFO intent, and the request then
 * goes to the shared executor. The returned data and any earlier failure both go to one
 * SkillDataCallBack.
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
 * Request callback for FREE_PAY_VOICE_PRINT_ACCOUNT_INFO. It looks up account information for the
 * stored voiceprint id and the current speaker.
 */
public class FreePayVoicePrintAccountInfoRequestCallback extends OrionRequestCallBack {
    /**
     * The id is accepted as any int with no range check, so 0 or a negative value is sent as
     * given.
     */
    public FreePayVoicePrintAccountInfoRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    /**
     * Failures go to the caller unchanged. The callback must not be null.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The speaker serial is taken at send time, not at construction.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_ACCOUNT_INFO, new Slots.VoicePrintIdSn(this.voicePrintId, Constant.getSpeakerSn())));
        // The caller's callback is passed straight to the executor, so this class does not inspect
        // or change the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * Being a primitive, the id is copied at construction, and later changes in the caller cannot
     * affect what is sent.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
