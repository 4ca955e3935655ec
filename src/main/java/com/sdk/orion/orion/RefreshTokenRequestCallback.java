/*
 * Forwards a token-refresh result to a RefreshTokenCallback. The success path becomes an
 * argument-free onResponse, and failures pass through with their code and message intact.
 */
package com.sdk.orion.orion;

import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;

/**
 * Callback for a token refresh. It passes the outcome on without touching the request.
 */
public class RefreshTokenRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    /**
     * Target of both paths; it must be non-null, since each method calls it without a check.
     */
    public final RefreshTokenCallback callback;

    public RefreshTokenRequestCallback(OrionClient client, RefreshTokenCallback refreshTokenCallback) {
        this.client = client;
        this.callback = refreshTokenCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest response) {
        // The request is not read; success is reported with no data.
        this.callback.onResponse();
    }
}
