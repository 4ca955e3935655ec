/*
 * Waits for a prepared request, then adds the ACCOUNT_LOGOUT intent built from the stored mobile
 * id and device id. It passes the request to the shared executor on channel 0 with the logout
 * callback. A failure reported before that point goes to the same callback, so the caller hears
 * back through one object whether or not the request was sent.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.LogoutCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Sends the account logout request for one mobile and device pair, and reports through a
 * LogoutCallBack.
 */
public class AccountLogoutRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String mobileId;
    public final String deviceId;
    public final LogoutCallBack callback;

    public AccountLogoutRequestCallback(OrionClient orionClient, String mobileId, String deviceId, LogoutCallBack logoutCallBack) {
        this.orionClient = orionClient;
        this.mobileId = mobileId;
        this.deviceId = deviceId;
        this.callback = logoutCallBack;
    }

    @Override
    public void onFailed(int code, String message) {
        // The code and message are forwarded as they are, and no retry is made.
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slots take the mobile id first and the device id second. Passing them in the other
        // order would send mismatched ids.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_LOGOUT, new Slots.MobileDeviceId(this.mobileId, this.deviceId)));
        // The executor reports the result straight to the caller's callback, so this class never
        // sees the reply.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
