/*
 * Builds an HTTP request that is handed to a dispatcher just before each send and is logged on
 * request and response. Construction always installs the shared hostname verifier, and on API
 * levels below 21 a shared SSL socket factory as well. doGet, doPost and submitPost each call
 * sign() first and then the base class's send. submitPost turns the HTTP reply into success or
 * error callbacks.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import android.os.Build;

import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.concurrent.ExecutorService;

/**
 * HTTP request that is signed before it is sent.
 */
public class SignedHttpRequest extends BaseHttpRequest {

    /**
     * May be null; in that case requests are sent without being passed to a dispatcher.
     */
    public final RequestDispatcher signer;

    public SignedHttpRequest(String url, ResponseBodyParser<?> responseParser, RequestDispatcher signer) {
        super(url, responseParser);
        this.signer = signer;
        setHostnameVerifier(HostnameVerifierFactory.getInstance());
        // The socket factory is replaced only below API level 21; from 21 up, nothing is set here.
        if (Build.VERSION.SDK_INT < 21) {
            setSSLSocketFactory(SslSocketFactoryProvider.getInstance());
        }
    }

    @Override
    public void onRequest() {
        Logger2.info("Request: " + toString());
    }

    @Override
    public void onResponse(HttpResponse response) {
        Logger2.info("Response for " + getURL() + ": " + response.toString());
    }


    /**
     * Runs on every send, so sending the same request twice dispatches it twice.
     */
    public final void sign() {
        if (signer != null) {
            signer.dispatch(this);//signed when submit request
        }
    }

    @Override
    public SignedHttpRequest doGet(ExecutorService executor, HttpCallback httpCallback) {
        sign();
        super.doGet(executor, httpCallback);
        return this;
    }

    @Override
    public SignedHttpRequest doPost(ExecutorService executor, HttpCallback httpCallback) {
        sign();
        super.doPost(executor, httpCallback);
        return this;
    }

    public SignedHttpRequest submitPost(ExecutorService executor, final MideaDataCallback<MideaResponseBody> callback) {
        sign();
        if (callback != null) {
            // Calls super.doPost rather than this.doPost, so the sign() call above runs only once.
            super.doPost(executor, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    // Only status 200 counts as success. The body is cast to the response-body
                    // type, so the response parser must produce that type, or the cast throws
                    // ClassCastException.
                    if (response.getCode() == 200) {
                        callback.onComplete((MideaResponseBody) response.getBody());
                    } else {
                        // Any other code, such as 404 or 500, becomes an error carrying the code,
                        // the response message and the raw body.
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            // With no callback the post is still sent, but its outcome is not reported to the
            // caller.
            super.doPost(executor, null);
        }
        return this;
    }
}
