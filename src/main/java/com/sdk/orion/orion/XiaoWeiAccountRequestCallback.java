/*
 * Sends account credentials for a XiaoWei account operation. When the base layer hands over a
 * ready request, onResponse packs the stored tokens, the expiry, the open id and the option's enum
 * name into a XiaoWeiAccount slot under GET_XIAOWEI_ACCOUNT and executes it on channel 0.
 * XiaoWeiUnbindRequestCallback uses the same intent action, so on the wire the option string is
 * what tells the two operations apart.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ParamsUtils.XiaoWeiBindOpt;

/**
 * Callback for binding a XiaoWei account. It holds the tokens, their expiry, the QQ open id and
 * the bind option, and sends them once the base request is ready.
 */
public class XiaoWeiAccountRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final String accessToken;
    public final XiaoWeiJsonCallback callback;
    /**
     * Passed through as an int with no conversion; its unit is whatever the caller supplied.
     */
    public final int expiresIn;
    /**
     * Only its name() string is sent, not its ordinal, so reordering the enum constants does not
     * change the request.
     */
    public final XiaoWeiBindOpt opt;
    public final String qqOpenId;
    public final String refreshToken;

    public XiaoWeiAccountRequestCallback(OrionClient orionAiClient, String accessToken, String refreshToken, int expiresIn, String qqOpenId, XiaoWeiBindOpt xiaoWeiBindOpt, XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        this.client = orionAiClient;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.qqOpenId = qqOpenId;
        this.opt = xiaoWeiBindOpt;
        this.callback = xiaoWeiJsonCallback;
    }

    /**
     * Unlike the speaker-update callbacks, a failure here clears nothing locally; the code and
     * message are forwarded as they are.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The option goes in by enum name, so renaming a XiaoWeiBindOpt constant changes what is
        // sent. A null opt throws here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT, new Slots.XiaoWeiAccount(this.accessToken, this.refreshToken, this.expiresIn, this.qqOpenId, this.opt.name())));
        // Both failures and the final result go to the same XiaoWeiJsonCallback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
