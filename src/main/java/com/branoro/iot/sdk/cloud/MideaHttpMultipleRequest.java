/*
 * Multipart request variant with the same sign-then-send flow as the JSON request. The constructor
 * stores a fixed dispatch policy and sets the hostname verifier and, below API 21, the SSL socket
 * factory. submitGet and submitPost map HTTP 200 to onComplete with the parsed body cast to the
 * response type, and everything else to onError, without consulting the global error handler.
 */
package com.branoro.iot.sdk.cloud;

import android.os.Build;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.http.request.HttpMultipleRequest;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.ResponseBodyParser;
import com.branoro.iot.sdk.HostnameVerifierFactory;
import com.branoro.iot.sdk.SslSocketFactoryProvider;
import com.branoro.iot.sdk.RequestDispatcher;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * Multipart请求封装
 */
public class MideaHttpMultipleRequest extends HttpMultipleRequest {
    /**
     * Fixed at construction; null disables signing.
     */
    public final RequestDispatcher mSignPolicy;

    public MideaHttpMultipleRequest(String url, String boundary,
                                    ResponseBodyParser<?> bodyParser, RequestDispatcher RequestDispatcher) {
        // The boundary is passed to the multipart base class unchanged.
        super(url, boundary, bodyParser);
        
        this.mSignPolicy = RequestDispatcher;
        setHostnameVerifier(HostnameVerifierFactory.getInstance());
        if (Build.VERSION.SDK_INT < 21) {
            setSSLSocketFactory(SslSocketFactoryProvider.getInstance());
        }
    }

    /**
     * 发起POST请求
     *
     * @param executorService ExecutorService
     * @param callback        HttpCallback
     * @return HttpRequest
     */
    public MideaHttpMultipleRequest submitPost(ExecutorService executorService, final MideaDataCallback<MideaResponseBody> callback) {
        // Signs here and calls super.doPost so the overriding doPost does not sign a second time.
        sign();

        if (callback != null) {
            super.doPost(executorService, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    // Only HTTP_OK is treated as success, and the body is passed to
                    // onComplete.
                    if (response.getCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    } else {
                        callback.onComplete((MideaResponseBody) response.getBody());
                    }
                }
            });
        } else {
            // A null callback still signs and sends, but no result reaches the caller.
            super.doPost(executorService, null);
        }

        return this;
    }

    public MideaHttpMultipleRequest submitGet(ExecutorService executorService, final MideaDataCallback<MideaResponseBody> callback) {
        sign();

        if (callback != null) {
            super.doGet(executorService, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        // Success needs only HTTP 200; the business code inside the body is not
                        // checked, unlike the JSON POST path.
                        callback.onComplete((MideaResponseBody) response.getBody());
                    } else {
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            super.doGet(executorService, null);
        }

        return this;
    }

    @Override
    public MideaHttpMultipleRequest doGet(ExecutorService executorService, HttpCallback callback) {
        // Direct calls with a plain HTTP callback are signed too, so every send path applies the
        // policy.
        sign();
        super.doGet(executorService, callback);

        return this;
    }

    @Override
    public MideaHttpMultipleRequest doPost(ExecutorService executorService, HttpCallback callback) {
        sign();
        super.doPost(executorService, callback);

        return this;
    }

    /**
     * Skipped when no policy was given.
     */
    private void sign() {
        if (mSignPolicy != null) {
            mSignPolicy.dispatch(this);
        }
    }
}
