/*
 * Builds and sends an FM search request: the constructor stores the search type, the input text
 * and the result callback, and onResponse wraps type and input in one slot object under the FM
 * search intent. It adds that slot as the request's "intent" parameter and passes the request and
 * callback to the shared AsyncRequestExecutor. Failures reported before sending go through
 * onFailed to the same callback.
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
 * FM search: the same fields and slot class as the music search.
 */
public class HammerFmSearchListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final String input;

    public final String type;

    /**
     * No argument is checked, so a null callback only surfaces when onFailed dereferences it.
     */
    public HammerFmSearchListRequestCallback(OrionClient orionClient, String type, String input, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.type = type;
        this.input = input;
        this.callback = jsonCallback;
    }

    /**
     * Pre-send failures go straight to the caller's callback.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // The intent action alone separates this from the music search; swapping it would silently
        // query music instead.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_SEARCH_LIST, new Slots.HammerMusicSingerParams(this.type, this.input)));
        // Runs after the intent is added, so the request handed to the executor already carries
        // it, together with the same callback that gets pre-send failures.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
