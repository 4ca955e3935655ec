/*
 * Fetches a list of smart-home data linked to one speaker, named by a serial number that the
 * caller supplies. onResponse wraps that serial in a SmartHome slot under the MIDEA_GET_DATA
 * intent and executes the request on AsyncRequestExecutor channel 0. The JsonCallback receives the
 * outcome, and base-step failures are forwarded without touching any cached state.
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
 * 功能说明：获取美的绑定的智能家居信息
 * </pre>
 */
public class UserEquipListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Sent as given; a null or empty serial is not caught here.
     */
    public final String speakerSn;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public UserEquipListRequestCallback(OrionClient orionClient, String speakerSn, JsonCallback callback) {
        this.orionClient = orionClient;
        this.speakerSn = speakerSn;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // This uses the serial the caller passed in, not the cached one in Constant.
        stringRequest.add("intent", CommonParamsUtil.getIntent(IntentActions.MIDEA_GET_DATA, new Slots.SmartHome(speakerSn)));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
