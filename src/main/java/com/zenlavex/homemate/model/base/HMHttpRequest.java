package com.zenlavex.homemate.model.base;

import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.homemate.model.http.VolleyHttpClient;

public abstract class HMHttpRequest<T> extends BaseHttpRequest<T> {
    @Override
    public int getErrorCode(int errorCode) {
        // HTTP 408 timeout and 400 bad request are mapped to app error codes 322 and 319. Any
        // other code passes through unchanged.
        if (errorCode == 408) {
            errorCode = 322;
        } else if (errorCode == 400) {
            errorCode = 319;
        }
        super.getErrorCode(errorCode);
        return errorCode;
    }

    @Override
    public IHttpClient createInternalClient() {
        return new VolleyHttpClient();
    }
}
