/*
 * Extends BasicRequest with a cache key and a cache mode, each set through a fluent setter that
 * returns the self type T. Subclasses decode the response headers and body into Result in
 * parseResponse.
 */
package com.h.o;

import android.text.TextUtils;

import com.h.r.BasicRequest;
import com.h.r.Headers;
import com.h.r.RequestMethod;

/**
 * [请求]
 */
public abstract class ProtocolRequest<T extends ProtocolRequest, Result> extends BasicRequest<T> {

    public String mCacheKey;
    public CacheMode mCacheMode = CacheMode.DEFAULT;

    public ProtocolRequest(String url) {
        this(url, RequestMethod.GET);
    }


    public ProtocolRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public String getCacheKey() {
        // An unset or empty key falls back to the URL, so requests without a custom key are cached
        // per URL.
        return TextUtils.isEmpty(mCacheKey) ? url() : mCacheKey;
    }

    public T setCacheKey(String key) {
        this.mCacheKey = key;
        return (T) this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    public T setCacheMode(CacheMode cacheMode) {
        this.mCacheMode = cacheMode;
        return (T) this;
    }

    public abstract Result parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
