/*
 * All four public calls go into submit, which either runs execute directly or wraps it in a pool
 * task and records the Future on the session for cancel. execute builds the URL, limits trust to
 * the request's certificate when one is set, sends the request and reads the whole body. It folds
 * every outcome, exceptions included, into an HttpResponse, so callers never see a thrown error.
 */
package com.branoro.smarthomesdk.configure.network.http;

import android.os.Handler;
import android.os.Looper;

import com.branoro.smarthomesdk.configure.cloud.request.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs the gateway SDK's cloud requests over HttpURLConnection: parameters go form-encoded in the
 * body (POST) or the query (GET); the body text goes through the resolver. Without a callback the
 * request runs on the calling thread and the returned session already holds the response; with one
 * it runs on a worker and the callback is called on the main thread.
 */
public class HttpHelper {

    /**
     * Fifteen seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Cached pool: concurrent requests each get a thread, and idle threads are reused and later
     * dropped.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> HttpSession<T> doHttpPost(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit(request, resolver, callback, false, true);
    }

    public <T> HttpSession<T> doHttpGet(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit(request, resolver, callback, false, false);
    }

    public <T> HttpSession<T> doHttpsPost(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit(request, resolver, callback, true, true);
    }

    public <T> HttpSession<T> doHttpsGet(HttpRequest request, HttpResultResolver<T> resolver, HttpCallback<T> callback) {
        return submit(request, resolver, callback, true, false);
    }

    private <T> HttpSession<T> submit(final HttpRequest request, final HttpResultResolver<T> resolver,
                                      final HttpCallback<T> callback, final boolean https, final boolean post) {
        final HttpSession<T> session = new HttpSession<>();
        // Synchronous mode blocks the calling thread for the whole request, so it cannot be used
        // on the Android main thread.
        if (callback == null) {
            session.setResponse(execute(request, resolver, https, post));
            return session;
        }
        session.mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final HttpResponse<T> response = execute(request, resolver, https, post);
                // The response is set before posting, so isDone is already true when the callback
                // runs.
                session.setResponse(response);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the session is cancelled before the task starts, neither this line
                        // nor setResponse ever runs.
                        callback.onResponse(response);
                    }
                });
            }
        });
        return session;
    }

    /**
     * Example: a = x y and b = null give a=x+y&b=, because URLEncoder turns a space into + and a
     * null value becomes empty.
     */
    private static String encodeParams(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private <T> HttpResponse<T> execute(HttpRequest request, HttpResultResolver<T> resolver, boolean https, boolean post) {
        HttpURLConnection connection = null;
        try {
            String query = encodeParams(request.getRequestParams());
            String url = (https ? "https://" : "http://") + request.getHost() + request.getRequestPath();
            // For GET, the query joins the path with ?, or with & when the path already has a
            // query: /list?p=1 plus a=2 gives /list?p=1&a=2.
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With a certificate, trust is limited to a store that holds only that one CA, so the
            // server chain must lead to it; without one, the default trust applies.
            if (https && connection instanceof HttpsURLConnection && request.getCertificate() != null) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with nulls creates an empty store, which must happen before an entry can
                // be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", request.getCertificate());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // GET sends no body and keeps HttpURLConnection's default method.
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, since getInputStream throws
            // for them; a null stream leaves the text empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            String text = new String(buffer.toByteArray(), "UTF-8");
            // Any status other than 200, such as 201 or 404, gives a null result with the HTTP
            // reason phrase. The result code is the resolver's field as it stands, without
            // parsing.
            if (code != HttpURLConnection.HTTP_OK || resolver == null) {
                return new HttpResponse<>(code, resolver == null ? 0 : resolver.getErrorCode(), connection.getResponseMessage(), null);
            }
            try {
                // The resolver sets its errorCode and errorMsg while parsing, so those fields are
                // read only after this call.
                T result = resolver.resolverHttpRespData(text);
                return new HttpResponse<>(code, resolver.getErrorCode(), resolver.getErrorMsg(), result);
            } catch (Exception e) {
                return new HttpResponse<>(code, HttpResponse.ERROR_CODE_RESOLVE_FAILED, e.getMessage(), null);
            }
        } catch (Exception e) {
            // Bad URLs, timeouts, TLS and I/O failures all land here, with -101 as both the HTTP
            // code and the result code.
            return new HttpResponse<>(HttpResponse.ERROR_CODE_REQUEST_FAILED, HttpResponse.ERROR_CODE_REQUEST_FAILED, e.toString(), null);
        } finally {
            if (connection != null) {
                // Runs on every return path, including the early returns inside try.
                connection.disconnect();
            }
        }
    }
}
