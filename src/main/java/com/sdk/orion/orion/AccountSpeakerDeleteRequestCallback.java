/*
 * Once the base request arrives in onResponse, builds the ACCOUNT_SPEAKER_DELETE intent from the
 * stored speaker and device ids and sends the request through the shared executor on channel 0.
 * Both ids are fixed in the constructor. The same DeviceDeleteCallBack receives either the early
 * failure from onFailed or the executor's result.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.DeviceDeleteCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：删除属于当前用户下的音响
 * </pre>
 */
public class AccountSpeakerDeleteRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * These fields are final, so one instance always deletes the same speaker, and a new instance
     * is needed for another one.
     */
    public final String mSpeakerId;
    public final String mDeviceId;
    public final DeviceDeleteCallBack callback;

    public AccountSpeakerDeleteRequestCallback(OrionClient orionClient, String mSpeakerId, String mDeviceId, DeviceDeleteCallBack callback) {
        this.orionClient = orionClient;
        this.mSpeakerId = mSpeakerId;
        this.mDeviceId = mDeviceId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged, and no local speaker info is cleared here.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The speaker id and device id go in as given, and the order must match the
        // SpeakerDeviceId constructor.
        stringRequest.add("intent",
                CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_DELETE, new Slots.SpeakerDeviceId(mSpeakerId, mDeviceId)));
        // Channel 0 sends the request passed in, now carrying its intent.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
