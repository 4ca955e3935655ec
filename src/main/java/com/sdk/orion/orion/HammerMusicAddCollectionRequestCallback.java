/*
 * Adds one track to the music collection: the constructor keeps the music bean and the result
 * callback, and onResponse reads the bean's track id, artist, album and title into a
 * HammerMusicCollectParams slot under the add-collection intent. It sets that slot as the "intent"
 * parameter and hands the request with the callback to the shared AsyncRequestExecutor. Errors
 * before sending go through onFailed to the same callback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.HammerMusicBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Adds a track to the music collection, copying four fields from the bean.
 */
public class HammerMusicAddCollectionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * Held by reference, and its getters run only in onResponse, so the bean's values at that
     * moment are what gets sent.
     */
    public final HammerMusicBean hammerMusicBean;

    public HammerMusicAddCollectionRequestCallback(OrionClient orionClient, HammerMusicBean hammerMusicBean, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.hammerMusicBean = hammerMusicBean;
        this.callback = jsonCallback;
    }

    /**
     * Errors raised before sending reach the caller unchanged.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // Every field is read through hammerMusicBean, so a null bean fails here rather than in
        // the constructor.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_MUSIC_ADD_COLLECTION, new Slots.HammerMusicCollectParams(this.hammerMusicBean.getTrack_id(), this.hammerMusicBean.getArtist(), this.hammerMusicBean.getAlbum(), this.hammerMusicBean.getTitle())));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
