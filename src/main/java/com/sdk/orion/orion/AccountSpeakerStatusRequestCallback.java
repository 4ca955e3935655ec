/*
 * Builds a speaker-status query in onResponse from three parts: the speaker device id and action
 * key fixed in the constructor, and a DeviceInfo holding this device's id with the platform string
 * "android". The three are wrapped in a SpeakerStatus slot under the ACCOUNT_SPEAKER_STATUS
 * intent, and the request is sent on channel 0. onFailed and the executor both report to the one
 * JsonCallback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

/**
 * Queries the speaker status for the given action key, sending this device's info along.
 */
public class AccountSpeakerStatusRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    /**
     * actionKey is passed to SpeakerStatus unchanged and is not checked against any list here.
     */
    public final String actionKey;

    public final JsonCallback callback;

    /**
     * This id is kept apart from the id in DeviceInfo, which PublicMethod supplies when onResponse
     * runs.
     */
    public final String speakerDeviceId;

    public AccountSpeakerStatusRequestCallback(OrionClient orionClient, String speakerDeviceId, String actionKey, JsonCallback callback) {
        this.orionClient = orionClient;
        this.speakerDeviceId = speakerDeviceId;
        this.actionKey = actionKey;
        this.callback = callback;
    }

    /**
     * Failures before the request is built are forwarded unchanged, so the caller sees one
     * callback path either way.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // Built on every response, so the device id is read at send time rather than when the
        // closure was created.
        Slots.DeviceInfo deviceInfo = new Slots.DeviceInfo(PublicMethod.getDeviceId(), "android");
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_STATUS, new Slots.SpeakerStatus(this.speakerDeviceId, this.actionKey, deviceInfo)));
        // Results and transport errors go straight to the caller's callback; this class adds no
        // handling of its own.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
