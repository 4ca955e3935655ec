/*
 * Registers a new voiceprint profile for the current speaker. The nickname, sex and age bracket
 * are captured as strings when the object is built. onResponse puts them, after the speaker
 * serial, into a VoicePrintAdd slot under the FREE_PAY_VOICE_PRINT_ADD intent and hands the
 * request to the shared executor. The failure and the eventual data both reach the caller through
 * the same SkillDataCallBack.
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
 * Request callback for FREE_PAY_VOICE_PRINT_ADD. It keeps the nickname, sex and age bracket given
 * at construction so they can go into the slots once the request is ready.
 */
public class FreePayVoicePrintAddRequestCallback extends OrionRequestCallBack {
    /**
     * No validation happens here, so a null or empty nickname, sex or age bracket is not caught at
     * construction.
     */
    public FreePayVoicePrintAddRequestCallback(OrionClient client, String nickname, String sex, String ageBracket, SkillDataCallBack callback) {
        this.nickname = nickname;
        this.sex = sex;
        this.ageBracket = ageBracket;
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
        // The speaker serial is fetched at send time. The three stored strings are passed into the
        // slots exactly as they were given.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_VOICE_PRINT_ADD, new Slots.VoicePrintAdd(Constant.getSpeakerSn(), nickname, sex, ageBracket)));
        // The intent is attached first, so the executor sends a complete request, and its result
        // goes directly to the caller's callback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * These three follow the same order as the VoicePrintAdd arguments after the serial. Because
     * all of them are strings, passing two of them in swapped order would still compile.
     */
    public final String nickname;
    public final String sex;
    public final String ageBracket;

    public final SkillDataCallBack callback;
}
