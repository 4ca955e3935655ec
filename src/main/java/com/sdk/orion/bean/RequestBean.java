/*
 * Pairs a URL with a Headers object of parameters. Both fields are final, so a RequestBean cannot
 * be pointed at another URL or Headers after it is constructed.
 */
package com.sdk.orion.bean;

import com.h.r.Headers;

/**
 * A request about to be sent: its URL and parameters.
 */
public class RequestBean {

    public final String url;
    public final Headers params;

    public RequestBean(String url, Headers params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Headers getParams() {
        return params;
    }
}
