/*
 * Saves a list of simple scenes. When onResponse runs, CommonParamsUtil.getIntentList turns the
 * list given at construction into a SET_SIMPLE_SCENE intent. The intent is added to the request
 * received and submitted on channel 0, with the JsonCallback getting the response and any
 * forwarded failure.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

import java.util.List;

/**
 * Callback that adds a SET_SIMPLE_SCENE intent built from a list of scenes and sends it on the
 * request it was given.
 */
public class SetSimpleSceneRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * A raw List with no element type, so the compiler checks nothing about its contents. It is
     * held by reference, so edits made before sending are included.
     */
    public final List simpleScene;

    public SetSimpleSceneRequestCallback(OrionClient orionClient, List simpleScene, JsonCallback callback) {
        this.orionClient = orionClient;
        this.simpleScene = simpleScene;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // getIntentList is used instead of getIntent because the payload is a raw List rather than
        // one slot object.
        request.add("intent", CommonParamsUtil.getIntentList(IntentActions.SET_SIMPLE_SCENE, this.simpleScene));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
