/*
 * Sends the cold-boot music choice. onResponse puts the stored step and the list of chosen ids
 * into a ColdBootParams slot under the COLD_BOOT_START_MUSIC intent and sends the request on
 * channel 0. The JsonCallback receives both the executor's reply and any failure given to
 * onFailed.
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
 * Request callback for COLD_BOOT_START_MUSIC. It keeps a step number and a list of chosen ids.
 */
public class ColdBootStartMusicRequestCallback extends OrionRequestCallBack {
    public ColdBootStartMusicRequestCallback(OrionClient client, int step, List chooseIds, JsonCallback callback) {
        this.step = step;
        // Only the list reference is stored, so any change the caller makes to the list before
        // send time is included in the request.
        this.chooseIds = chooseIds;
        this.callback = callback;
    }

    /**
     * Failures are relayed to the caller unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Step and ids go into ColdBootParams in this order.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COLD_BOOT_START_MUSIC, new Slots.ColdBootParams(step, this.chooseIds)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * step is passed on as given, with no range check.
     */
    public final int step;
    /**
     * This is a raw List, so no element type is enforced here, and whatever the caller put in is
     * handed to ColdBootParams.
     */
    public final List chooseIds;

    public final JsonCallback callback;
}
