/*
 * Rewrites outgoing API calls before they reach the network. Requests with Mock set to "1" are
 * answered locally, calls are refused when the device has no connected network, and ranged
 * download requests pass through untouched. For all other calls the host is replaced by the
 * configured server host (with fixed overrides for some app ids), and the app id, plus for some
 * ids a source and a timestamp, is appended to the query. Common and per-app headers are also
 * added. The rebuilt request is logged, optionally shown in a main-thread dialog, and sent on; its
 * response body is logged without being consumed. Connection failures are turned into typed
 * exceptions, using a timed DNS probe to tell a down server from a device without internet.
 */
package app.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.event.PreferenceUtils;
import app.util.Base64Utils;
import app.util.IpAddressUtils;

import com.branoro.smart.rxretrofit.model.exception.AccessWLANException;
import com.branoro.smart.rxretrofit.model.exception.ServerHostUnreachableException;
import com.branoro.smart.rxretrofit.model.exception.WeakNetworkException;
import com.branoro.smart.rxretrofit.retrofit.HttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 请求url预处理拦截器
 *
 */

public class ApiRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        //---------------------mock 开始----------------------
        if(!TextUtils.isEmpty(original.header("Mock"))){
            String mockValue = original.header("Mock");
            // Only the exact value "1" short-circuits to HttpUtils.buildMockResponse; any other
            // non-empty Mock value falls through to a normal request.
            if("1".equals(mockValue)){
                return HttpUtils.buildMockResponse(original);
            }
        }
        //---------------------mock 结束----------------------

        //---------------------no network 开始----------------------
        boolean isNetworkAvailable = NetworkChecker.isNetworkAvailable(AppConfig.getInstance().getApplication());
        // This check runs before any URL rewriting, so an offline device gets the response from
        // HttpUtils.buildNoNetworkResponse instead of an IOException from the chain.
        if(!isNetworkAvailable){
            return HttpUtils.buildNoNetworkResponse(original);
        }
        //---------------------no network 结束----------------------

        //---------------------下载 开始----------------------
        if(original.header("RANGE") != null){
             // A request with a RANGE header keeps its own host, query and headers and skips
             // logging and exception mapping, as in SignInterceptor.
             return chain.proceed(original);
        }
        //---------------------下载 结束----------------------

        HttpUrl originalHttpUrl = original.url();
        String scheme = originalHttpUrl.scheme();
        // The original URL's host is discarded; only its scheme, port, path and query survive.
        // serverHost must be set through setServerHost unless an override below applies, because a
        // null host makes HttpUrl.Builder throw.
        String host = AppConfig.getInstance().getServerHost();

        // App id "1130" always uses this fixed host, whatever serverHost holds, and the DIT
        // preference below does not change it.
        if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1130")){
            host = "biz-admin-dit.example";
        } else if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1120")){
        }
        int port = originalHttpUrl.port();

        // The DIT switch only changes the host for app id "1120"; for other ids the preference is
        // read but nothing follows from it.
        boolean isDITEnvironment = (boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "dit_environment_enable", false);
        if(isDITEnvironment) {
            if (TextUtils.equals("1120", AppConfig.getInstance().getAppId())) {
                host = "biz-app-dit.example";
            }
        }

        // The encoded forms are copied so that percent-escapes in the path and query are not
        // encoded a second time.
        String path = originalHttpUrl.encodedPath();
        String query = originalHttpUrl.encodedQuery();
        //公共请求参数
        HttpUrl newHttpUrl = null;
        // Both branches keep the original query and append appId with addQueryParameter, which
        // adds another pair if the caller already sent one. Ids "1010" and "1140" also get src and
        // a 14-digit local-time stamp; for example, /a?x=1 becomes
        // /a?x=1&appId=1010&src=...&stamp=<yyyyMMddHHmmss>.
        if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1010")  || TextUtils.equals(AppConfig.getInstance().getAppId(),"1140")) {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme(scheme)
                    .host(host)
                    .port(port)
                    .encodedPath(path)
                    .encodedQuery(query)
                    .addQueryParameter("appId", AppConfig.getInstance().getAppId())
                    .addQueryParameter("src", AppConfig.getInstance().getAppSrc())
                    .addQueryParameter("stamp", currentTimestamp());
            newHttpUrl=builder.build();
        } else {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme(scheme)
                    .host(host)
                    .port(port)
                    .encodedPath(path)
                    .encodedQuery(originalHttpUrl.encodedQuery())
                    .addQueryParameter("appId", AppConfig.getInstance().getAppId());
            newHttpUrl=builder.build();
        }

        //添加公共请求头
        Headers.Builder headerBuilder = new Headers.Builder()
                .addAll(original.headers())
                .addAll(buildCommonHeaders())
                .add("Content-Type", "application/json")
                .add("Authorization", AppConfig.getInstance().getAuthorization())
                .add("appId", AppConfig.getInstance().getAppId());

        // Headers.add appends rather than replaces, so caller headers with the same names stay
        // alongside the common ones; an Authorization of null would make add throw. Each app id
        // gets at most one extra header. For "1020" it is userId, read from preferences with
        // default 0, so it is sent as "0".
        if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1020")) {
            String userId = String.valueOf(PreferenceUtils.get(AppConfig.getInstance().getApplication(), "userId", 0));
            headerBuilder.add("userId", userId);
        } else if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1010")  ||
                TextUtils.equals(AppConfig.getInstance().getAppId(),"1140")) {
            // For ids "1010" and "1140", the version header is "G" only when gray_control equals
            // 1; otherwise it is an empty string.
            int grayControl = (int) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "gray_control", 0);
            headerBuilder.add("version", (grayControl == 1 ? "G" : ""));
        } else if(TextUtils.equals(AppConfig.getInstance().getAppId(),"1130")) {
            // For id "1130", the stored token_info is sent Base64-encoded; an unset token becomes
            // the encoding of "".
            String tokenInfo = (String) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "token_info", "");
            tokenInfo = Base64Utils.encode(tokenInfo);
            headerBuilder.add("tokeninfo", tokenInfo);
        }
        Headers newHeaders =headerBuilder.build();

        // The method and body are reused unchanged; only the URL and the headers differ from the
        // original request.
        Request.Builder newRequestBuilder = new Request.Builder().url(newHttpUrl)
                .headers(newHeaders)
                .method(original.method(), original.body());
        Request request = newRequestBuilder.build();
        // These logs run on the calling thread before sending. stringifyBody copies the whole
        // request body into memory, and stringifyHeaders masks the credential headers.
        Log.d("HttpLog","请求API："+request.url());
        Log.d("HttpLog","请求参数："+stringifyBody(request));
        Log.d("HttpLog","请求header："+stringifyHeaders(request));

        try {
            // The dialog is posted to the main looper because interceptors may run off the main
            // thread; any failure is only logged and never stops the request.
            boolean isPopupNetworkEnable = (boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "popup_network_enable", false);
            if(isPopupNetworkEnable) {//弹窗展示请求参数
                new Handler(Looper.getMainLooper()).post(new ShowParamsDialogTask(this, request));
            }
        } catch (Exception e){
            Timber.e(e.getMessage());
        }

        // The elapsed time covers the chain call and the response buffering, and it is logged on
        // both the success path and the failure path.
        long beginTime = System.currentTimeMillis();//开始时间
        try {
            // Any exception from the rest of the chain, or from the logging below, lands in the
            // catch and goes through the mapping there.
            Response response = chain.proceed(request);
            BufferedSource source = response.body().source();
            // request(Long.MAX_VALUE) buffers the entire body, and reading a clone leaves the
            // buffered bytes in place, so the caller can still read the response body. The text is
            // decoded as UTF-8 whatever charset the response declares.
            source.request(Long.MAX_VALUE);//读到最后
            Buffer buffer = source.buffer();//返回读到的缓存的buffer
            String value = buffer.clone().readString(Charset.forName("UTF-8"));
            Log.d("HttpLog", "请求response("+request.url().encodedPath()+"):"+value);

            try {
                boolean isPopupNetworkEnable = (boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "popup_network_enable", false);
                if (isPopupNetworkEnable) {//弹窗展示响应信息
                    new Handler(Looper.getMainLooper()).post(new ShowMessageDialogTask(this, request, value));
                }
            }catch (Exception e){
                Timber.e(e.getMessage());
            }

            long endTime = System.currentTimeMillis();  //结束时间
            Log.d("HttpLog", "请求耗时("+request.url().encodedPath()+"):"+(endTime - beginTime) + "ms");
            return response;
        } catch (Exception e){
            long endTime = System.currentTimeMillis();  //结束时间
            Log.d("HttpLog", "请求耗时("+request.url().encodedPath()+"):"+(endTime - beginTime) + "ms");
            Log.e("HttpLog", "请求异常(" + request.url().encodedPath() + "):" + e.getMessage() + " and  "+ e);

            try {
                boolean isPopupNetworkEnable = (boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "popup_network_enable", false);
                if (isPopupNetworkEnable) {//弹窗展示异常信息
                    new Handler(Looper.getMainLooper()).post(new ShowExceptionDialogTask(this, request, e));
                }
            }catch (Exception e1){
                Timber.e(e1.getMessage());
            }

            // UnknownHostException and ConnectException trigger a DNS probe that blocks this
            // thread for up to 1000 ms. If a public name resolves, the device is online and
            // ServerHostUnreachableException is thrown; otherwise AccessWLANException is thrown.
            // TLS handshake failures and socket timeouts become WeakNetworkException, and
            // everything else is rethrown unchanged.
            if(e instanceof UnknownHostException || e instanceof  ConnectException){
                if (isOnline(1000)) {
                    throw new ServerHostUnreachableException();
                }else {
                    throw new AccessWLANException();
                }
            } else if(e instanceof SSLHandshakeException || e instanceof  SocketTimeoutException){
                throw new WeakNetworkException();
            } else {
                throw e;
            }
        }
    }

    //网络质量服务质量拨测 host
    public  boolean isOnline(long timeoutMs) {
        // Resolves a fixed public host name on a new single-thread executor and waits at most
        // timeoutMs. It returns true only if an address came back in time; a timeout, an
        // interruption or a failed lookup leaves inetAddress null, giving false.
        InetAddress inetAddress=null;
        try {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future<InetAddress> future = executorService.submit(new Callable<InetAddress>() {//步骤①，通过call()方法来执行线程体。
                @Override
                public InetAddress call() {
                    InetAddress inetAddress=null;
                    try {
                        inetAddress=InetAddress.getByName("baidu.com");
                        Log.d("HttpLog","解析百度host tempAddress="+inetAddress.toString());
                    } catch (UnknownHostException e) {
                        Log.e("HttpLog","isOnline called exception1 :"+e.getMessage());
                    }
                    return  inetAddress;
                }
            });
            inetAddress = future.get(timeoutMs, TimeUnit.MILLISECONDS); //步骤②，返回执行结果。
            future.cancel(true);
        }
        catch (Exception e) {
            Log.e("HttpLog","isOnline called exception2 :"+e.getMessage());
        }
        if (inetAddress == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the request body as UTF-8 text by writing it into a fresh in-memory Buffer. It
     * returns a fixed placeholder when the request has no body and a failure message if writeTo
     * throws.
     */
    String stringifyBody(Request request) {
        String body = "request body is null";
        if (request.body() == null) return body;
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            Log.e("HttpLog", "Failed to stringify request body: " + e.getMessage());
            return "Failed to stringify request body";
        }
    }

    /**
     * Joins name:value pairs, each followed by "&", for example "appId:1010&Authorization:***&".
     * Values of Authorization and tokeninfo are masked regardless of case, and any exception
     * yields the fixed failure string.
     */
    String stringifyHeaders(Request request) {
        String header = "Failed to stringify request header";
        if(request.headers() == null) return header;
        try {
            Headers headers = request.headers();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < headers.names().size(); i++) {
                String name = headers.name(i);
                //凭证类请求头不输出明文
                boolean secret = "Authorization".equalsIgnoreCase(name) || "tokeninfo".equalsIgnoreCase(name);
                sb.append(name + ":" + (secret ? "***" : headers.value(i)) + "&");
            }
            return sb.toString();
        } catch (final Exception e) {
           return header;
        }
    }


    private static final class NetworkChecker {
        /**
         * Returns true only when the ConnectivityManager exists and its active network is both
         * connected and in state CONNECTED; a missing service or no active network gives false.
         */
        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();

                if (networkinfo != null && networkinfo.isConnected()) {
                    if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Formats the current time as 14 digits, year down to second, in the device's time zone. A new
     * formatter per call means no SimpleDateFormat, which is not thread-safe, is shared between
     * request threads.
     */
    private String currentTimestamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return dateFormat.format(System.currentTimeMillis());
    }

    /**
     * Packs client type, version code and name, IP, model, brand and OS version into one JSON
     * string sent as the app-agent header. With org.json a null value removes the key, so unset
     * versions are simply absent. If anything throws, the header falls back to "{}" and the
     * request still goes out.
     */
    private Headers buildCommonHeaders(){
        try {
            JSONObject json = new JSONObject();
            json.put("clientType", "android");
            json.put("buildVersion", AppConfig.getInstance().getAppVersionCode());
            json.put("version", AppConfig.getInstance().getAppVersionName());
            json.put("ip", IpAddressUtils.getIpAddress(AppConfig.getInstance().getApplication()));
            json.put("model", IpAddressUtils.getModel());
            json.put("brand", IpAddressUtils.getBrand());
            json.put("os", IpAddressUtils.getOsVersion());
            Headers headers = new Headers.Builder()
                    .add("app-agent", json.toString())
                    .build();
            return headers;
        } catch (Exception e){
            Timber.e("addCommonHeaders error:" + e.getMessage());
        }
        return new Headers.Builder()
                .add("app-agent", "{}")
                .build();
    }

}
