/*
 * Turns three caller strings into a COLD_BOOT_START_MUSIC_V2 intent. onResponse wraps them in a
 * MusicColdStartV2Params slot, adds the result to the given request under "intent" and queues it
 * on AsyncRequestExecutor with mode 0. The one JsonCallback gets both the executor's result and
 * any failure passed to onFailed.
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
 * COLD_BOOT_START_MUSIC_V2
 */
public class ColdBootStartMusicV2RequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;
    public final String chooseIds;
    public final String choosePage;
    public final String page;
    public final JsonCallback callback;

    /**
     * The constructor takes page, choosePage, chooseIds in the same order the slot expects, while
     * the fields are declared in reverse order. All three are Strings, so swapping two arguments
     * at the call site would still compile and send the wrong values.
     */
    public ColdBootStartMusicV2RequestCallback(OrionClient orionClient, String page, String choosePage, String chooseIds, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.page = page;
        this.choosePage = choosePage;
        this.chooseIds = chooseIds;
        this.callback = jsonCallback;
    }

    /**
     * Preparation failures reach the same callback the network result would use.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    /**
     * Page, choosePage and chooseIds are passed through as given; nothing here checks them for
     * null or empty.
     */
    public void onResponse(StringRequest request) {
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COLD_BOOT_START_MUSIC_V2, new Slots.MusicColdStartV2Params(this.page, this.choosePage, this.chooseIds)));
        // The shared executor runs the request asynchronously; the caller's callback receives both
        // success and failure.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
