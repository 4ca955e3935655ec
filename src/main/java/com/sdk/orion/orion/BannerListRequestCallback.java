/*
 * Requests the banner list. onResponse adds a GET_BANNER_LIST intent carrying a new SpeakSn slot
 * and sends the request through the shared executor on channel 0. The JsonCallback passed in
 * receives the reply and any failure from onFailed.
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
 * Callback that adds the GET_BANNER_LIST intent and sends the request.
 */
public class BannerListRequestCallback extends OrionRequestCallBack {
    /**
     * The client is kept as given. The request itself is built only from the slot and the request
     * passed in.
     */
    public final OrionClient client;
    public final JsonCallback callback;

    public BannerListRequestCallback(OrionClient orionAiClient, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot is built with no arguments.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_BANNER_LIST, new Slots.SpeakSn()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
