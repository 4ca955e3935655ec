/*
 * Sends the same GET_BANNER_LIST intent as BannerListRequestCallback, but with a SpeakSnAndTab
 * slot in place of SpeakSn. Only the callback is stored, and it receives both the reply and any
 * failure.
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
 * Request callback that stamps a GET_BANNER_LIST intent with SpeakSnAndTab slots onto the prepared
 * request, then sends it asynchronously to the caller's JsonCallback.
 */
public class BannerListWithTabRequestCallback extends OrionRequestCallBack {
    public BannerListWithTabRequestCallback(OrionClient client, JsonCallback callback) {
        this.callback = callback;
    }

    /**
     * Failures are passed to the caller unchanged. The callback must not be null.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The intent must be added before execute, or the request is sent without it.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_BANNER_LIST, new Slots.SpeakSnAndTab()));
        // Channel 0 is the one used by the intent-based requests that reuse the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * The callback is final, so one instance always reports to the same listener.
     */
    public final JsonCallback callback;
}
