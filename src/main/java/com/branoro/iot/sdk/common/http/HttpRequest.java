/*
 * Runs one HTTP call and turns every outcome into an HttpResponse. doGet or doPost sets the method
 * and calls submit, which runs execute on the given executor or inline, stores the response in
 * mResponse, calls the onResponse hook and then the callback. execute calls the onRequest hook,
 * configures the connection from the timeout, TLS settings and headers, and sends the body for
 * POST. It reads the whole response into memory before parsing it. Subclasses customise the body
 * and the two hooks.
 */
package com.branoro.iot.sdk.common.http;

import com.branoro.iot.sdk.HttpMethod;
import com.branoro.iot.sdk.ResponseBodyParser;
import com.branoro.iot.sdk.common.utils.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One HTTP request over HttpURLConnection. The body comes from {@link #getInputStream()}, the
 * response body goes through the request's {@link ResponseBodyParser} (or stays a stream when there
 * is none). With an executor the request runs there and the callback is called on that thread;
 * without one it runs at once on the calling thread and {@link #getResponse()} holds the result.
 */
public class HttpRequest {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 15000;

    public final String mURL;
    public final ResponseBodyParser<?> mParser;
    public final HttpHeader mHeader = new HttpHeader();
    public HttpMethod.Method mHttpMethod = HttpMethod.Method.GET;
    public InputStream mBodyStream;
    public volatile boolean mSubmitted;
    /**
     * Written by the task before onResponse and the callback run, so both can also read it through
     * getResponse.
     */
    public volatile HttpResponse mResponse;
    public HostnameVerifier mHostnameVerifier;
    public SSLSocketFactory mSSLSocketFactory;
    public int mTimeout = DEFAULT_TIMEOUT;

    public HttpRequest(String url, ResponseBodyParser<?> parser) {
        mURL = url;
        mParser = parser;
    }

    public String getURL() {
        return mURL;
    }

    /** Path and query of the URL, e.g. "/v1/appliance/list?a=1". */
    public String getPath() {
        try {
            URL url = new URL(mURL);
            String path = url.getPath();
            return url.getQuery() == null ? path : path + "?" + url.getQuery();
        } catch (Exception e) {
            // A URL that cannot be parsed is returned whole.
            return mURL;
        }
    }

    public HttpHeader getHeader() {
        return mHeader;
    }

    /**
     * Each entry goes through setHeader, so a null value removes that header and a null key is
     * skipped.
     */
    public void addExtraHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            mHeader.setHeader(entry.getKey(), entry.getValue());
        }
    }

    public HttpMethod.Method getHttpMethod() {
        return mHttpMethod;
    }

    /**
     * The enum name, e.g. "GET" or "POST", is what execute passes to setRequestMethod.
     */
    public String getMethod() {
        return mHttpMethod.name();
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        mHostnameVerifier = hostnameVerifier;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        mSSLSocketFactory = sslSocketFactory;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /**
     * Converts to milliseconds and truncates to int, e.g. 30 seconds becomes 30000; like
     * setTimeout it also sets the read timeout.
     */
    public void setConnectTimeout(long timeout, java.util.concurrent.TimeUnit unit) {
        mTimeout = (int) unit.toMillis(timeout);
    }

    public HttpResponse getResponse() {
        return mResponse;
    }

    /** The request body; subclasses set {@link #mBodyStream} first. */
    public InputStream getInputStream() throws FileNotFoundException {
        return mBodyStream;
    }

    /**
     * Hook run on the executing thread just before the connection opens; an exception here becomes
     * a network-error response.
     */
    public void onRequest() {
    }

    /**
     * Hook run after mResponse is set and before the callback.
     */
    public void onResponse(HttpResponse response) {
    }

    /**
     * Returns at once when an executor is given; without one the response is already in
     * getResponse when this returns.
     */
    public HttpRequest doGet(ExecutorService executorService, HttpCallback callback) {
        mHttpMethod = HttpMethod.Method.GET;
        submit(executorService, callback);
        return this;
    }

    public HttpRequest doPost(ExecutorService executorService, HttpCallback callback) {
        mHttpMethod = HttpMethod.Method.POST;
        submit(executorService, callback);
        return this;
    }

    /**
     * The callback runs on the same thread as the request, so with an executor it is not on the
     * caller's thread.
     */
    private void submit(ExecutorService executorService, final HttpCallback callback) {
        mSubmitted = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpResponse response = execute();
                mResponse = response;
                onResponse(response);
                if (callback != null) {
                    callback.onRequestComplete(HttpRequest.this, response);
                }
            }
        };
        if (executorService == null) {
            task.run();
        } else {
            executorService.execute(task);
        }
    }

    /**
     * Any Exception, including one from the parser or a hook, becomes a response with
     * SRC_NETWORK_ERROR and the exception text; the elapsed time is measured either way.
     */
    private HttpResponse execute() {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            onRequest();
            connection = (HttpURLConnection) new URL(mURL).openConnection();
            // The verifier and socket factory apply only to HTTPS and only when set; otherwise the
            // connection keeps its defaults.
            if (connection instanceof HttpsURLConnection) {
                if (mHostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(mHostnameVerifier);
                }
                if (mSSLSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(mSSLSocketFactory);
                }
            }
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod(mHttpMethod.name());
            // Headers come from a snapshot, so changes made while the request runs do not affect
            // it.
            for (Map.Entry<String, String> entry : mHeader.getAllHeaders().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Only POST sends a body; a null body still opens and closes the output stream, so an
            // empty body is sent.
            if (mHttpMethod == HttpMethod.Method.POST) {
                InputStream body = getInputStream();
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    copy(body, out);
                }
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null; the body
            // is then empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] raw = in == null ? new byte[0] : readAll(in);
            Object body;
            // The parser sees only successful bodies. Error bodies and requests without a parser
            // get a ByteArrayInputStream over the raw bytes, e.g. a 404 page arrives unparsed.
            if (mParser != null && code < 400) {
                body = mParser.handleResponseBody(new ByteArrayInputStream(raw));
            } else {
                body = new ByteArrayInputStream(raw);
            }
            return new HttpResponse(code, connection.getResponseMessage(), body, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new HttpResponse(ErrorCode.Network.SRC_NETWORK_ERROR, e.toString(), null,
                    System.currentTimeMillis() - start);
        } finally {
            // The connection is released whether the call succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until end of stream; neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Buffers the whole stream in memory and closes it afterwards.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return out.toByteArray();
    }
}
