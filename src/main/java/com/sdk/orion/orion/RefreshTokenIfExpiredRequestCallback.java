/*
 * Relays the outcome of a token refresh to a RefreshTokenCallback. A failure passes on with its
 * code and message unchanged. A success becomes a no-argument onResponse call, so the caller
 * learns only that the refresh finished.
 */
package com.sdk.orion.orion;

import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;

/**
 * Callback for a token refresh. It works the same way as RefreshTokenRequestCallback and passes the
 * outcome on.
 */
public class RefreshTokenIfExpiredRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    /**
     * Receives every outcome: onFailed and onResponse each call it exactly once per invocation.
     */
    public final RefreshTokenCallback callback;

    public RefreshTokenIfExpiredRequestCallback(OrionClient client, RefreshTokenCallback refreshTokenCallback) {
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
