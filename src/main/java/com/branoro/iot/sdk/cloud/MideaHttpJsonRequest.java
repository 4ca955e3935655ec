/*
 * HTTPS request whose body is a JSON body object, with an optional dispatch policy applied just
 * before sending. The submit methods sign the request, send it through the base class on the given
 * executor, and turn the HTTP response into the data callback: HTTP 200 goes to onComplete, other
 * statuses to onError. For POST, business codes other than 0 or 200 and network errors are first
 * offered to the SDK's global error handler, which receives this request and the callback. The
 * doGet and doPost overrides sign too, so every send path runs the policy.
 */
package com.branoro.iot.sdk.cloud;

import android.os.Build;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.http.HttpCallback;
import com.branoro.iot.sdk.common.http.HttpRequest;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.HttpMethod;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.ResponseBodyParser;
import com.branoro.iot.sdk.HostnameVerifierFactory;
import com.branoro.iot.sdk.SslSocketFactoryProvider;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.RequestDispatcher;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * https JSON请求
 */
public class MideaHttpJsonRequest extends HttpRequest {
    /**
     * Applied by sign() before every send; null means the request goes out unchanged.
     */
    public               RequestDispatcher mSignPolicy;
    public MideaHttpJsonBody mBodyJson;
    public int retryCount = 0;

    public MideaHttpJsonRequest(String url, ResponseBodyParser<?> bodyParser,
                                RequestDispatcher dispatchPolicy) {
        super(url, bodyParser);
        this.mSignPolicy = dispatchPolicy;
        
        setHostnameVerifier(HostnameVerifierFactory.getInstance());
        // Below API 21 the provided SSL socket factory replaces the platform default; newer
        // versions keep the default.
        if (Build.VERSION.SDK_INT < 21) {
            setSSLSocketFactory(SslSocketFactoryProvider.getInstance());
        }
    }

    /**
     * 获取body json
     */
    public MideaHttpJsonBody getBodyJson() {
        return mBodyJson;
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException {
        // Serializes the body on each call using the platform default charset; a null or empty
        // body leaves mBodyStream as the base class set it.
        if (mBodyJson != null) {
            final String jsonStr = mBodyJson.toString();
            if (jsonStr != null && jsonStr.length() > 0) {
                mBodyStream = new ByteArrayInputStream(jsonStr.getBytes());
            }
        }
        
        return super.getInputStream();
    }

    @Override
    public void onRequest() {
        SdkLogger.info("Request(" + hashCode() + "):" + toString());
    }

    @Override
    public void onResponse(HttpResponse response) {
        SdkLogger.info("Response for (" + hashCode() + ")" + getURL() + ": " + response.toString());
    }

    /**
     * body json
     */
    public void setBodyJson(MideaHttpJsonBody bodyJson) {
        mBodyJson = bodyJson;
    }

    public void setSignPolicy(RequestDispatcher dispatchPolicy) {
        this.mSignPolicy = dispatchPolicy;
    }

    /**
     * Calls super.doGet directly so the request is signed once here and not again by the override
     * below.
     */
    public MideaHttpJsonRequest submitGet(ExecutorService executorService, final MideaDataCallback<MideaResponseBody> callback) {
        sign();
        if (callback != null) {
            super.doGet(executorService, new HttpCallback() {
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        // The parsed body is cast to the response type, so the constructor's
                        // parser must produce it; unlike POST, no time, URL or global handler is
                        // applied.
                        MideaResponseBody mideaResponseBody = (MideaResponseBody) response.getBody();
                        callback.onComplete(mideaResponseBody);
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

    /**
     * 发起POST请求
     *
     * @param executorService ExecutorService
     * @param callback        HttpCallback
     * @return HttpRequest
     */
    public MideaHttpJsonRequest submitPost(ExecutorService executorService, final MideaDataCallback<MideaResponseBody> callback) {
        // The method is set before sign() so the dispatch policy sees POST.
        mHttpMethod = HttpMethod.Method.POST;
        sign();
        if (callback != null) {
            super.doPost(executorService, new HttpCallback(){
                @Override
                public void onRequestComplete(HttpRequest request, HttpResponse response) {
                    if (response.getCode() == HttpURLConnection.HTTP_OK) {
                        MideaResponseBody body = (MideaResponseBody) response.getBody();
                        if (body != null){
                            body.setRequestTime(response.getRequestTime());
                            body.setRequestUrl(MideaHttpJsonRequest.this.getURL());
                            // Codes 0 and 200 both count as success; any other business code is
                            // offered to the global handler, and onComplete still runs unless the
                            // handler returns true.
                            if (body.getCode() != MideaResponseBody.SUCCESS && body.getCode() != HttpURLConnection.HTTP_OK) {
                                //自定义错误码处理
                                MideaSDK.MideaGlobalErrorHandler errorHandler = MideaSDK.getInstance().getGlobalErrorHandler();
                                if (errorHandler != null) {
                                    if (errorHandler.handleError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.NETWORK,ErrorCode.SrcCode.SRC_IOT,0),
                                            body.getCode(), body.getMessage(), body), MideaHttpJsonRequest.this, callback)) {
                                        return;
                                    }
                                }
                            }
                        }
                        callback.onComplete(body);
                    } else if (ErrorCode.Network.SRC_NETWORK_ERROR == response.getCode()) {
                        MideaSDK.MideaGlobalErrorHandler errorHandler = MideaSDK.getInstance().getGlobalErrorHandler();
                        if (errorHandler != null) {
                            errorHandler.handleError(new MideaErrorMessage(ErrorCode.Network.SRC_NETWORK_ERROR, response.getMessage()),MideaHttpJsonRequest.this,callback);
                        } else {
                            callback.onError(new MideaErrorMessage(ErrorCode.Network.SRC_NETWORK_ERROR, response.getMessage()));
                        }
                    } else {
                        // Any other HTTP status reports the status, message and raw body.
                        callback.onError(new MideaErrorMessage(response.getCode(), response.getMessage(), response.getBody()));
                    }
                }
            });
        } else {
            // Without a callback the request is still signed and sent, but no result reaches the
            // caller.
            super.doPost(executorService, null);
        }

        return this;
    }

    @Override
    public String toString() {
        // Builds a log dump shaped like an HTTP message: method, URL and a fixed 1.0 version, then
        // one header per line, a blank line and the JSON body if set.
        StringBuilder builder = new StringBuilder();
        builder.append("\r\n");
        builder.append(getHttpMethod());
        builder.append("  ");
        builder.append(getURL());
        builder.append("   ");
        builder.append("1.0");
        builder.append("\r\n");

        for (String key : getHeader().getAllHeaders().keySet()) {
            builder.append(key);
            builder.append(":");
            builder.append(getHeader().getHeader(key));
            builder.append("\r\n");
        }

        builder.append("\r\n");

        if (mBodyJson != null) {
            builder.append(mBodyJson.toString());
            builder.append("\r\n");
        }

        return builder.toString();
    }

    @Override
    public MideaHttpJsonRequest doGet(ExecutorService executorService, HttpCallback callback) {
        sign();
        super.doGet(executorService, callback);

        return this;
    }

    @Override
    public MideaHttpJsonRequest doPost(ExecutorService executorService, HttpCallback callback) {
        sign();
        super.doPost(executorService, callback);

        return this;
    }

    /**
     * Runs the policy on this request as it stands, so URL, headers and body must already be set.
     */
    private void sign() {
        if (mSignPolicy != null) {
            mSignPolicy.dispatch(this);
        }
    }
}
