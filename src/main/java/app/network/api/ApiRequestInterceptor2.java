/*
 * Application-level OkHttp interceptor that stops calls early when the device reports no connected
 * network. Otherwise it adds JSON content type, authorization and user id headers, logs the
 * request and the full response body, and turns connection failures into app exceptions. When a
 * host cannot be resolved or connected to, isOnline waits up to one second on a DnsLookupTask. A
 * successful lookup leads to ServerHostUnreachableException and a failed one to
 * AccessWLANException. NetworkStateChecker is the connectivity test run before any network work
 * starts.
 */
package app.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.branoro.smart.rxretrofit.model.exception.AccessWLANException;
import com.branoro.smart.rxretrofit.model.exception.ServerHostUnreachableException;
import com.branoro.smart.rxretrofit.retrofit.HttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.event.PreferenceUtils;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequestInterceptor2 implements Interceptor
{
    private static final String HTTP_LOG_TAG = "HttpLog";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {

        Request request = chain.request();
        if (!NetworkStateChecker.isNetworkConnected(AppConfig.getInstance().getApplication()))
        {
            // Returns a synthesized response without calling chain.proceed, so nothing reaches the
            // network or any later interceptor.
            return HttpUtils.buildNoNetworkResponse(request);
        }
        HttpUrl url = request.url();
        String url_string = url.host();
        int port =  url.port();
        // Only scheme, host, port, encoded path and query are copied, so the user name, password
        // and fragment of the original URL are dropped; an absent query stays absent because
        // encodedQuery(null) clears it.
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme(url.scheme()).host(url_string).port(port).encodedPath(url.encodedPath())
                .encodedQuery(url.encodedQuery());
        url = builder.build();
        // Falls back to 0 when no user id is stored, so the header then carries "0".
        String userId = String.valueOf(PreferenceUtils.get(AppConfig.getInstance().getApplication(), "userId", 0));
        // add appends rather than replaces, so a header of the same name already set by the caller
        // is sent twice.
        Headers headerBuilder = new Headers.Builder().addAll(request.headers())
                .add("Content-Type", "application/json")
                .add("Authorization", AppConfig.getInstance().getAuthorization())
                .add("userId",userId)
                .build();

        Request newRequest = new Request.Builder().url(url).headers(headerBuilder).method(request.method(), request.body()).build();

        // These three log lines use the original request, so the headers added above do not appear
        // in the header log.
        Log.d(HTTP_LOG_TAG, "请求API：" + request.url());
        Log.d(HTTP_LOG_TAG, "请求参数：" + stringifyRequestBody(request));
        Log.d(HTTP_LOG_TAG, "请求header：" + stringifyHeaders(request));
        long start_time = System.currentTimeMillis();
        try
        {

            Response response = chain.proceed(newRequest);

            okio.BufferedSource source = response.body().source();
            // Buffers the whole response body in memory; reading a clone of the buffer leaves the
            // original bytes unread for the caller.
            source.request(Long.MAX_VALUE);
            okio.Buffer buffer = source.buffer();
            Log.d(HTTP_LOG_TAG, "请求response(" + newRequest.url().encodedPath() + "):" + buffer.clone().readString(Charset.forName("UTF-8")));
            long end_time = System.currentTimeMillis();
            Log.d(HTTP_LOG_TAG, "请求耗时(" + newRequest.url().encodedPath() + "):" + (end_time - start_time) + "ms");
            return response;
        }
        catch (Exception e)
        {
            long end_time = System.currentTimeMillis();
            Log.d(HTTP_LOG_TAG, "请求耗时(" + newRequest.url().encodedPath() + "):" + (end_time - start_time) + "ms");
            Log.e(HTTP_LOG_TAG, "请求异常(" + newRequest.url().encodedPath() + "):" + e.getMessage());
            // Only host resolution and connection failures are remapped; other exceptions are
            // rethrown unchanged, and because e is effectively final the rethrow still fits the
            // IOException signature.
            if (e instanceof UnknownHostException || e instanceof ConnectException)
            {
                // Blocks this call's thread for up to 1000 ms while the lookup runs.
                throw isOnline(1000) ? new ServerHostUnreachableException() : new AccessWLANException();
            }

            throw e;
        }
    }

    private String stringifyRequestBody(Request request) {


            if(request.body() != null){
                // 这里创建了一个Buffer，通过RequestBody写入数据到它
                try {
                    final Request copy = request.newBuilder().build();
                    final okio.Buffer buffer = new okio.Buffer();
                    // For a ProgressRequestBody, this write goes into an okio.Buffer and so takes
                    // its pass-through branch, which means logging reports no upload progress; a
                    // file body is still read fully into memory here.
                    copy.body().writeTo(buffer);
                    // 从流里读取出已写入的字符串
                    return buffer.readUtf8();
                } catch (final IOException e) {
                    Log.e(HTTP_LOG_TAG, "Failed to stringify request body: " + e.getMessage());
                }
                // Reached only when writing the body threw.
                return "Failed to stringify request body";
            }

            return "request body is null";

    }

    private String stringifyHeaders(Request request) {

        if(request.headers() != null) {
            try {
                final Headers header = request.headers();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < header.names().size(); i++) {
                    String tmpStr = header.name(i) + ":" + header.value(i);
                    tmpStr += "&";
                    builder.append(tmpStr);
                }

                return builder.toString();

            } catch (final Exception e) {
                return "Failed to stringify request header";
            }
        }
        return "Failed to stringify request header";

    }

    /**
     *   校验网络是否可达
     */
    public boolean isOnline(long timeOut) {
        // Returns true only when the lookup produced a non-null address within timeOut
        // milliseconds; a timeout, an interruption or a failed lookup lands in the catch and
        // yields false.
        Future future = null;
        InetAddress inetAddress = null;
        try
        {
            // A new single-thread executor is created on every call and shut down once the lookup is submitted.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            future = executor.submit(new DnsLookupTask(this));
            executor.shutdown();
            // On timeout the catch is reached before cancel, so the lookup keeps running in the
            // background; its thread ends when the lookup finishes, because shutdown was already
            // requested.
            inetAddress = (InetAddress) future.get(timeOut, TimeUnit.MILLISECONDS);
            future.cancel(true);
        }
        catch (Exception e)
        {
            Log.e(HTTP_LOG_TAG, "isOnline called exception2 :" + e.getMessage());
        }

        return inetAddress != null;
    }


    /**
     * 网络状态检测器
     */
    private static final class NetworkStateChecker {
        public static boolean isNetworkConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Counts as connected only when an active network exists, reports isConnected and
                // is in the CONNECTED state; a missing ConnectivityManager also means not
                // connected.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            return false;
        }
    }

}
