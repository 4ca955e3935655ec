/*
 * Removes one track from the music collection: the constructor keeps the track id and the
 * callback, and onResponse wraps the id in a HammerMusicCollectParams slot under the
 * delete-collection intent. It sets that slot as the "intent" parameter and hands the request and
 * callback to the shared AsyncRequestExecutor. Failures before sending pass through onFailed to
 * the same callback.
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
 * Removes a track from the music collection by id alone.
 */
public class HammerMusicDeleteCollectionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * Sent as given; the constructor makes no null or empty check, so such values reach the slot
     * unchanged.
     */
    public final String trackId;

    public HammerMusicDeleteCollectionRequestCallback(OrionClient orionClient, String trackId, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.trackId = trackId;
        this.callback = jsonCallback;
    }

    /**
     * Failures before sending are forwarded unchanged to the caller.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // Uses the one-argument HammerMusicCollectParams, so only the track id is sent, unlike the
        // add request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_DELETE_COLLECTION, new Slots.HammerMusicCollectParams(this.trackId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
