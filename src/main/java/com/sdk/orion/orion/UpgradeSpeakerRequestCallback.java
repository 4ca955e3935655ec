/*
 * Asks the server to upgrade the speaker to a given version. After the base request is ready,
 * onResponse adds an UPGRADE_SPEAKER intent built from the stored version string and runs it on
 * AsyncRequestExecutor channel 0. The JsonCallback gets the result. Unlike the speaker-update
 * callbacks, a failure here leaves the cached speaker info untouched.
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
 * Description:
 * <pre>
 * 功能说明：升级音响
 * </pre>
 */
public class UpgradeSpeakerRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Not checked for null or empty; whatever the caller passes is sent.
     */
    public final String version;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public UpgradeSpeakerRequestCallback(OrionClient orionClient, String version, JsonCallback callback) {
        this.orionClient = orionClient;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The error code and message are passed on to the caller unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The requested version goes into the UPGRADE_SPEAKER slot exactly as given.
        stringRequest.add("intent",
                CommonParamsUtil.getIntent(IntentActions.UPGRADE_SPEAKER, new Slots.UpgradeSpeaker(version)));
        // Channel 0 uses the request passed in, now carrying its intent.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
