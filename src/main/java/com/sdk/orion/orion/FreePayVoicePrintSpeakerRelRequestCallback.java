/*
 * Links a voiceprint to the current speaker. The voiceprint id is taken at construction. In
 * onResponse it is joined with the speaker serial from Constant as a VoicePrintIdSn slot under the
 * FREE_PAY_VOICE_PRINT_SPEAKER_REL intent, and the request then goes to the shared executor.
 * Results and any error from onFailed go to the same SkillDataCallBack.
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
 * Request callback for FREE_PAY_VOICE_PRINT_SPEAKER_REL. It links the stored voiceprint id with
 * the current speaker serial.
 */
public class FreePayVoicePrintSpeakerRelRequestCallback extends OrionRequestCallBack {
    /**
     * Only the id and the callback are kept, and no speaker data is stored on the object.
     */
    public FreePayVoicePrintSpeakerRelRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
        this.callback = callback;
    }

    /**
     * Failures are relayed to the caller with the same code and message.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The serial is read when the request is built, so it reflects the speaker current at send
        // time.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_SPEAKER_REL, new Slots.VoicePrintIdSn(this.voicePrintId, Constant.getSpeakerSn())));
        // The caller's callback goes straight to the executor, so results are not filtered by this
        // class.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * The id is copied at construction and never range-checked, so 0 or a negative value is sent
     * as given.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
