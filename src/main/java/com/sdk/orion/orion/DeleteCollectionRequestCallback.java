/*
 * Deletes collection entries of one type. onResponse puts the stored type and ids strings into a
 * DelCollection slot, adds the DEL_COLLECTION intent to the given request and queues it on
 * AsyncRequestExecutor with mode 0. The JsonCallback receives both that result and any failure
 * passed to onFailed.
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
 * Holds a type and an id string for deleting collection entries. Several ids may be packed into
 * one string.
 */
public class DeleteCollectionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String type;
    public final String ids;
    public final JsonCallback callback;

    /**
     * Both values are Strings stored unchecked; the packing of several ids is not parsed here, and
     * swapping type and ids would still compile.
     */
    public DeleteCollectionRequestCallback(OrionClient orionClient, String type, String ids, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.type = type;
        this.ids = ids;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The type comes first and the ids second, the reverse of the argument order in GetCollectionRequestCallback.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.DEL_COLLECTION, new Slots.DelCollection(this.type, this.ids)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
