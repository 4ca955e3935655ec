/*
 * Keeps a history id and a list of selected ids from OrionClient.musicFeedback until the client
 * hands over a prepared request. It then adds a MUSIC_FEEDBACK intent built from them and starts
 * the send. The one JsonCallback receives both a login error raised before any request exists and
 * the result of the send.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.List;

/**
 * Callback that sends music feedback for one history entry with the selected ids; failures go
 * straight to the JSON callback.
 */
public class MusicFeedbackRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final String historyId;
    /**
     * Raw List, so the compiler checks no element type here or in the slot built from it.
     */
    public final List selectIdData;
    public final OrionClient orionClient;

    public MusicFeedbackRequestCallback(OrionClient orionClient, String historyId, List selectIdData, JsonCallback callback) {
        this.orionClient = orionClient;
        this.historyId = historyId;
        this.selectIdData = selectIdData;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The raw list is passed by reference, so edits the caller makes before this runs are
        // sent.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.MUSIC_FEEDBACK, new Slots.MusicFeedBack(this.historyId, this.selectIdData)));
        // Nothing follows execute, so the callback is the only way the caller learns the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
