/*
 * Requests media player control info: onResponse sets the "intent" parameter from
 * GET_MEDIA_PLAYER_INFO with an empty common slot object, then passes the request and callback to
 * the shared AsyncRequestExecutor. onFailed sends errors raised before that straight to the same
 * callback.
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
 * 功能说明：获取媒体播放器控制信息
 * </pre>
 */
public class MediaPlayerInfoRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public MediaPlayerInfoRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // No wrapping or translation: the code and message reach the caller exactly as reported,
        // and a null callback would throw here.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The intent carries only the shared slot parameters and adds no per-call values.
        stringRequest.add("intent",
                CommonParamsUtil.getIntent(IntentActions.GET_MEDIA_PLAYER_INFO, new Slots.SlotsCommonParams()));
        // Channel 0 reuses the request passed in, and the result goes to the caller's callback.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
