/*
 * Holds what HttpHelper needs to build one request; nothing here talks to the network.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

import java.security.cert.Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cloud request of the gateway SDK: host, path, form parameters and the CA certificate to trust
 * for HTTPS.
 */
public class HttpRequest {

    public final String mHost;
    public final String mRequestPath;
    /**
     * LinkedHashMap keeps insertion order, so parameters are encoded in the order they were added;
     * adding a name again replaces its value and keeps its first position.
     */
    public final Map<String, String> mRequestParams = new LinkedHashMap<>();
    /**
     * When left null, HttpHelper keeps the platform's default trust.
     */
    public Certificate mCertificate;

    public HttpRequest(String host, String requestPath) {
        mHost = host;
        mRequestPath = requestPath;
    }

    public String getHost() {
        return mHost;
    }

    public String getRequestPath() {
        return mRequestPath;
    }

    public void addRequestParam(String name, String value) {
        mRequestParams.put(name, value);
    }

    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public void setCertificate(Certificate certificate) {
        mCertificate = certificate;
    }

    public Certificate getCertificate() {
        return mCertificate;
    }
}
