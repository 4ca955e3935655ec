/*
 * Deletes the WeChat payment agreement of a voiceprint. The id is kept from construction.
 * onResponse pairs it with the speaker serial from Constant in a VoicePrintIdSn slot under the
 * FREE_PAY_WWECHAT_AFREEMENT_DEL intent, then hands the request to the shared executor. The
 * caller's SkillDataCallBack receives both the executor's result and any failure relayed by
 * onFailed.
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
 * Request callback for FREE_PAY_WWECHAT_AFREEMENT_DEL. It sends the stored voiceprint id together
 * with the current speaker serial.
 */
public class FreePayWechatAgreementDeleteRequestCallback extends OrionRequestCallBack {
    /**
     * The id is copied as given, with no range check, so 0 or a negative value is sent unchanged.
     */
    public FreePayWechatAgreementDeleteRequestCallback(OrionClient client, int voicePrintId, SkillDataCallBack callback) {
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
        // This uses the same VoicePrintIdSn slot shape as the agreement request, with the serial
        // fetched when the request is built.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_WWECHAT_AFREEMENT_DEL, new Slots.VoicePrintIdSn(this.voicePrintId, Constant.getSpeakerSn())));
        // The intent must be added first, because the executor receives this request object as it
        // stands.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * Each instance always sends the same id, because this field is final and set only in the
     * constructor.
     */
    public final int voicePrintId;
    public final SkillDataCallBack callback;
}
