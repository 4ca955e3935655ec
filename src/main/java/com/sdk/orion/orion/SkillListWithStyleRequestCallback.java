/*
 * Requests skill information with style data and needs no input from the caller. onResponse adds a
 * GET_SKILL_LIST_WITH_STYLE intent, whose slots are a no-argument SpeakSn, to the incoming request
 * and submits it on executor channel 0. The JsonCallback receives the result, and onFailed
 * forwards any error without change.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：获取音响配色技能信息
 * </pre>
 */
public class SkillListWithStyleRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Shared by both paths, so a caller sees failures and responses through one interface.
     */
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public SkillListWithStyleRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // SpeakSn is built with no arguments, unlike UserEquipListRequestCallback, which passes the serial itself.
        stringRequest.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_SKILL_LIST_WITH_STYLE, new Slots.SpeakSn()));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
