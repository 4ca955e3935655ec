/*
 * Builds one shared OkHttp client and Retrofit instance and exposes the ApiService created from
 * them. getInstance creates the ApiClient lazily with double-checked locking, and resetInstance
 * clears it so that the next getInstance builds everything again; the proxy preference is read
 * only during that construction. Every call first passes ApiRequestInterceptor2 and then the
 * Stetho network interceptor. Responses are converted by ResponseConverterFactory and adapted to
 * RxJava 2 types.
 */
package app.network.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.branoro.smart.rxretrofit.retrofit.ApiService;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.event.PreferenceUtils;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient
{

    public static final String BASE_URL = "https://www.baidu.com:443";
    /**
     * The write timeout is 30 000 ms; the connect and read timeouts below are 60 000 ms each.
     */
    public static final long TIMEOUT_SHORT_MS = 30 * 1000;
    public static final long TIMEOUT_CONNECT_MS = 60 * 1000;
    public static final long TIMEOUT_READ_MS = 60 * 1000;

    public OkHttpClient okHttpClient;

    public Retrofit retrofit;
    public ApiService apiService;

    public ApiService getApiService()
    {
        return apiService;
    }

    public static ApiClient getInstance()
    {
        if (instance == null)
        {
            // The lock is taken on RetrofitClient's class object, so it is shared with any other
            // code that synchronizes on that class.
            synchronized (RetrofitClient.class)
            {
                if (instance == null)
                {
                    instance = new ApiClient();
                }
            }
        }
        return instance;

    }
    public static ApiClient instance;

    public static void resetInstance()
    {
        instance = null;
    }

    public ApiClient()
    {
        // ApiRequestInterceptor2 runs as an application interceptor, once per call and before
        // OkHttp's retries and redirects, while Stetho sees each actual network request.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_READ_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_SHORT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new ApiRequestInterceptor2())
                .addNetworkInterceptor(new StethoInterceptor());

        // When proxy_enable is false or unset, NO_PROXY forces direct connections; when it is true
        // nothing is set, and OkHttp falls back to the system proxy selector.
        boolean needProxy = (Boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "proxy_enable", false);
        if (!needProxy)
        {
            // proxy is null,no need proxy
            okBuilder.proxy(Proxy.NO_PROXY);
        }
        okHttpClient = okBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(RetrofitClient.baseUrl)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }
}
