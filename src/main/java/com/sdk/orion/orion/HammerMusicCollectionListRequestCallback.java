/*
 * Requests the music collection list: the constructor stores only the result callback, and
 * onResponse sets the "intent" parameter from the collection-list action with empty common slots.
 * It then passes the request and callback to the shared AsyncRequestExecutor, and pre-send
 * failures reach the same callback through onFailed.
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
 * 收藏列表
 */
public class HammerMusicCollectionListRequestCallback extends OrionRequestCallBack {
    /**
     * Fetches the music collection list; there are no parameters beyond the common slots.
     */
    public final OrionClient orionClient;

    /**
     * Target of both onFailed and the executor call; because the field is final, it is never
     * replaced after construction.
     */
    public final JsonCallback callback;

    public HammerMusicCollectionListRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    /**
     * Failures before sending are passed straight through to the caller's callback.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // SlotsCommonParams carries no caller data, so every call sends the same intent body.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_COLLECTION_LIST, new Slots.SlotsCommonParams()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
