/*
 * Queries WeChat contract information for a voiceprint. The stored voiceprint id, a constant type
 * string that callers cannot change and the speaker serial from Constant together form a
 * VoicePrintIdType slot under the FREE_PAY_WWECHAT_CONTRACT_INFO intent. onResponse adds that
 * intent to the request and hands the request to the shared executor, and one SkillDataCallBack
 * receives either the result or the error relayed by onFailed.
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
 * Request callback for FREE_PAY_WWECHAT_CONTRACT_INFO. It combines the stored voiceprint id with a
 * fixed type value and the current speaker serial.
 */
public class FreePayWechatContractInfoRequestCallback extends OrionRequestCallBack {
    /**
     * Only the id and the callback come from the caller. The type is not a constructor argument,
     * so every instance sends the same type.
     */
    public FreePayWechatContractInfoRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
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
        // The type slot is always the literal "1" here. The speaker serial is read at send time.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_WWECHAT_CONTRACT_INFO, new Slots.VoicePrintIdType(this.voicePrintId, "1", Constant.getSpeakerSn())));
        // The caller's callback is passed straight to the executor, so this class does not inspect
        // the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * The id is stored without a range check, so any int value is sent as given.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
