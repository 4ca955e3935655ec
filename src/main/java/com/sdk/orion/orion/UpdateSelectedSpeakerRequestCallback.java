/*
 * Sends the caller's newly chosen speaker to the server as an update-selected-speaker intent. The
 * base layer calls either onFailed or onResponse once the common request is built. onResponse adds
 * the intent and hands that same request to AsyncRequestExecutor, whose outcome reaches the stored
 * UploadSelectedSpeakerCallback. Any failure of the base step wipes the speaker info cached in
 * Constant before the caller hears of it, so a failed selection leaves no stale speaker behind.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.UploadSelectedSpeakerCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

/**
 * Description:
 * <pre>
 * 功能说明：更新选中的音响，失败时清除本地音响信息
 * </pre>
 */
public class UpdateSelectedSpeakerRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Only speakerId and speakerDeviceId are read from this object, and only when onResponse runs;
     * its other fields are not sent.
     */
    public final SpeakerInfo speakerInfo;
    /**
     * Gets both the base-step failure and the final result of the executed request.
     */
    public final UploadSelectedSpeakerCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public UpdateSelectedSpeakerRequestCallback(OrionClient orionClient, SpeakerInfo speakerInfo, UploadSelectedSpeakerCallback callback) {
        this.orionClient = orionClient;
        this.speakerInfo = speakerInfo;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Cached speaker info is cleared before the caller is told of the failure, so a callback
        // that reads Constant already sees it empty.
        Constant.clearSpeakerInfo();
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The selected speaker goes in as the "intent" parameter, together with this phone's
        // mobile id and device id. The slot's final value is always the literal "1".
        stringRequest.add("intent", CommonParamsUtil.getIntent(IntentActions.UPDATE_SELECTED_SPEAKER,
                new Slots.SpeakerUpdate(Constant.getMobileId(), PublicMethod.getDeviceId(),
                        speakerInfo.speakerId, speakerInfo.speakerDeviceId, "1")));
        // Channel 0 sends the request passed in, now carrying its intent. Success and failure go
        // to the caller's callback.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
