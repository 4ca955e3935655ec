/*
 * Fetches the details of one alarm. The int alarm id given to the constructor is wrapped in an
 * AlarmDetail slot, the ALARM_DETAIL intent is added to the request passed to onResponse, and the
 * request is sent on channel 0. Both an early failure and the final result go to the same
 * JsonCallback.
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
 * Callback that adds an ALARM_DETAIL intent for one alarm id to the supplied request and sends it;
 * a failure before sending is passed straight to the caller's callback.
 */
public class AlarmDetailRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    /**
     * The id is a primitive int, so it is never null, and 0 or a negative id is sent unchanged.
     */
    public final int alarmId;

    public final JsonCallback callback;

    public AlarmDetailRequestCallback(OrionClient orionClient, int alarmId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.alarmId = alarmId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The intent is added to the request it was given, so any fields it already carries are
        // kept.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ALARM_DETAIL, new Slots.AlarmDetail(this.alarmId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
