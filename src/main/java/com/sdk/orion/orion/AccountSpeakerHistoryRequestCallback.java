/*
 * Requests one page of speaker history. onResponse puts the stored offset, num and timeLine and
 * the two speaker ids into a QueryHistory slot, wraps the slot in the ACCOUNT_SPEAKER_HISTORY
 * intent and sends the request on channel 0. The JsonCallback receives both that result and any
 * earlier failure passed to onFailed.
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
 * Holds the arguments of a speaker-history query until the base request is ready, then sends it.
 * The values are fixed at construction, so a later change by the caller does not reach the
 * request.
 */
public class AccountSpeakerHistoryRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * offset and num are stored as given with no range check, so a negative offset or a zero page
     * size reaches the slot unchanged.
     */
    public final int offset;
    public final int num;
    /**
     * timeLine is a long that is passed on unchanged, with no conversion of its unit.
     */
    public final long timeLine;
    public final String speakerId;
    public final String speakerDeviceId;
    public final JsonCallback callback;

    public AccountSpeakerHistoryRequestCallback(OrionClient orionClient, int offset, int num, long timeLine, String speakerId, String speakerDeviceId, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.offset = offset;
        this.num = num;
        this.timeLine = timeLine;
        this.speakerId = speakerId;
        this.speakerDeviceId = speakerDeviceId;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The five fields go into the slots in constructor order: offset, num, timeLine,
        // speakerId, speakerDeviceId.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_HISTORY, new Slots.QueryHistory(this.offset, this.num, this.timeLine, this.speakerId, this.speakerDeviceId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
