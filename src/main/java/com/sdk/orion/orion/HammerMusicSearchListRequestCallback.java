/*
 * Sends a music search: the constructor stores the search type, the input text and the callback,
 * and onResponse puts them in a HammerMusicSingerParams slot under the music search-list intent.
 * It adds that slot as the request's "intent" parameter and hands the request and callback to the
 * shared AsyncRequestExecutor. Errors raised before sending reach the same callback via onFailed.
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
 * Music search: the type and input strings travel together in one slot object.
 */
public class HammerMusicSearchListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final String input;

    public final String type;

    /**
     * The order is type then input, matching the slot constructor in onResponse; both are Strings,
     * so swapped arguments are not caught and land in the wrong slot fields.
     */
    public HammerMusicSearchListRequestCallback(OrionClient orionClient, String type, String input, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.type = type;
        this.input = input;
        this.callback = jsonCallback;
    }

    /**
     * Errors raised before sending are forwarded untouched to the caller.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // The same slot class serves the FM search, so only the intent action tells the two
        // searches apart.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_SEARCH_LIST, new Slots.HammerMusicSingerParams(this.type, this.input)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
