/*
 * Renames a stored voiceprint. The voiceprint id and the new nickname are captured at
 * construction. onResponse places them in a VoicePrintIdNickname slot under the
 * FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME intent, adds that intent to the request and passes the
 * request to the shared executor. The single SkillDataCallBack receives either the result or an
 * error relayed by onFailed.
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
 * Request callback for FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME. It keeps the voiceprint id and the
 * new nickname until the request is ready.
 */
public class FreePayVoicePrintUpdateNicknameRequestCallback extends OrionRequestCallBack {
    /**
     * Neither value is validated, so a null or empty nickname is not rejected here.
     */
    public FreePayVoicePrintUpdateNicknameRequestCallback(OrionClient client, int voicePrintId, String nickName, SkillDataCallBack callback) {
        this.voicePrintId = voicePrintId;
        this.nickName = nickName;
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
        // The nickname is passed into the slots exactly as given. No speaker serial is added for
        // this intent.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME, new Slots.VoicePrintIdNickname(this.voicePrintId, this.nickName)));
        // The executor is given the caller's callback directly, so this class never sees or alters
        // the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    public final int voicePrintId;
    /**
     * Only a reference to the string is kept. Because Java strings cannot change, the text sent is
     * the text given.
     */
    public final String nickName;
    public final SkillDataCallBack callback;
}
