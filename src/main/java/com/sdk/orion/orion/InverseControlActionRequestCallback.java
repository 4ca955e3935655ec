/*
 * Sends an inverse-control action to a speaker. onResponse may first rewrite the stored action
 * value's domain and intent, and then lets InverseControlDomainUtil adjust the value for the
 * action. It builds device info from PublicMethod.getDeviceId() and wraps everything in an
 * InverseControlAction slot under INVERSE_CONTROL_ACTION before handing the request to the shared
 * AsyncRequestExecutor. Pre-send failures reach the same callback through onFailed.
 */
package com.sdk.orion.orion;

import android.text.TextUtils;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.InverseControlDomainUtil;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

/**
 * Callback that builds an inverse-control action for a speaker and sends it through the shared
 * executor; failures go straight to the JSON callback.
 */
public class InverseControlActionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String action;
    public final String actionKey;
    /**
     * Mutable and shared with the caller; onResponse may write its domain and intent fields before
     * it is sent.
     */
    public final Slots.InverseControlAction.ActionValue actionValue;
    public final JsonCallback callback;
    public final String intent;
    public final String speakerDeviceId;

    public InverseControlActionRequestCallback(OrionClient orionClient, String intent, Slots.InverseControlAction.ActionValue actionValue, String action, String actionKey, String speakerDeviceId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.intent = intent;
        this.actionValue = actionValue;
        this.action = action;
        this.actionKey = actionKey;
        this.speakerDeviceId = speakerDeviceId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // A non-empty intent overrides the action value's domain with "general_command"; with a
        // null or empty intent the value is left as given.
        if (!TextUtils.isEmpty(this.intent)) {
            // This mutates the caller's actionValue object in place, so reusing it later keeps
            // these changes.
            this.actionValue.domain = "general_command";
            // Example: an intent of "play" leaves actionValue with domain "general_command" and
            // intent "play" before setDomainIntent runs.
            this.actionValue.intent = this.intent;
        }
        // Runs after the override so the domain utility sees the final domain and intent.
        InverseControlDomainUtil.setDomainIntent(this.action, this.actionValue);
        // The platform is fixed to "android" and the device id is read at send time.
        Slots.DeviceInfo deviceInfo = new Slots.DeviceInfo(PublicMethod.getDeviceId(), "android");
        // Argument order is actionKey, action, actionValue, speakerDeviceId, deviceInfo; the three
        // String fields are unchecked, so swapped or null values reach the slot unnoticed.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.INVERSE_CONTROL_ACTION, new Slots.InverseControlAction(this.actionKey, this.action, this.actionValue, this.speakerDeviceId, deviceInfo)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
