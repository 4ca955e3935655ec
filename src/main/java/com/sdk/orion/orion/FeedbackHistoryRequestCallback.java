/*
 * Sends the user's feedback on one history entry. The constructor stores the history id, the type,
 * the text and the caller's VoidCallBack. The superclass later calls either onFailed, which relays
 * the error, or onResponse, which adds an intent built from the three strings to the supplied
 * request and hands that request to the shared executor with the same callback. Both outcomes
 * therefore reach the caller through one VoidCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：对历史记录的反馈
 * </pre>
 */
public class FeedbackHistoryRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String historyId;
    public final String type;
    public final String text;
    public final VoidCallBack callback;

    /**
     * All values are stored without checks and are read only later, in onResponse, so a null or
     * empty string is not caught here.
     */
    public FeedbackHistoryRequestCallback(OrionClient orionClient, String historyId, String type, String text, VoidCallBack callback) {
        this.orionClient = orionClient;
        this.historyId = historyId;
        this.type = type;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    /**
     * The intent parameter has to be added before execute is called, so that the executor receives
     * the complete request.
     */
    @Override
    public void onResponse(StringRequest stringRequest) {
        // The history id, type and text are sent as given, in the order FeedbackHistory takes
        // them.
        stringRequest.add("intent",
                CommonParamsUtil.getIntent(IntentActions.FEEDBACKH_ISTORY, new Slots.FeedbackHistory(historyId, type, text)));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
