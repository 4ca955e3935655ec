/*
 * Removes an FM track from the collection. The track id is kept from construction. onResponse
 * passes it, through the one-argument HammerMusicCollectParams constructor, into a
 * HAMMER_FM_DELETE_COLLECTION intent, adds that intent to the request and hands the request to the
 * shared executor. One JsonCallback receives both the result and any error relayed by onFailed.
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
 * Deletes an FM collection entry by track id.
 */
public class HammerFmDeleteCollectionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * The id is a string and is not checked, so a null or empty value is sent as given.
     */
    public final String trackId;

    /**
     * Add and delete share the HammerMusicCollectParams slot type, but delete supplies only the
     * track id.
     */
    public HammerFmDeleteCollectionRequestCallback(OrionClient orionClient, String trackId, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.trackId = trackId;
        this.callback = jsonCallback;
    }

    /**
     * Pre-send failures go straight to the caller's callback.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // Only the track id is sent, through the one-argument HammerMusicCollectParams form.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_DELETE_COLLECTION, new Slots.HammerMusicCollectParams(this.trackId)));
        // The executor gets the caller's callback directly, so the JSON result is not processed by
        // this class.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
