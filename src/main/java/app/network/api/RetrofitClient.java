/*
 * Builds, once per process until reset, the OkHttp client and Retrofit instance behind ApiService.
 * Application interceptors run in the order they are added: TimeoutInterceptor, then
 * SignInterceptor signing the request, then ApiRequestInterceptor rewriting its host and headers.
 * The Stetho network interceptor sees the final request. baseUrl and the proxy preference are read
 * only during construction.
 */
package app.network.api;

import app.event.PreferenceUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.branoro.smart.rxretrofit.retrofit.ApiService;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求管理
 *
 */

public class RetrofitClient {

    /**
     * Static and mutable: AppConfig.init may overwrite it, and only clients built afterwards use
     * the new value.
     */
    public static  String baseUrl = "https://sapi.example:443";
    public static final int CONNECT_TIMEOUT = 30 * 1000;//建立连接超时
    public static final int READ_TIMEOUT = 30 * 1000;//服务端响应时间超时
    public static final int WRITE_TIMEOUT = 15 * 1000;//请求超时

    public Retrofit retrofit;
    public OkHttpClient client;
    public static RetrofitClient instance;

    public ApiService getApiService(){
        return apiService;
    }
    public ApiService apiService;


    public Retrofit getRetrofit(){
        return retrofit;
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton so that the next getInstance builds a fresh client with current
     * settings; code still holding the old instance keeps using it.
     */
    public static void reset(){
        instance = null;
    }

    public RetrofitClient(){
       OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new ApiRequestInterceptor())
                .addNetworkInterceptor(new StethoInterceptor());

        // Unless proxy_enable is true, Proxy.NO_PROXY makes OkHttp ignore any system proxy and
        // connect directly.
        boolean isProxyEnable = (boolean) PreferenceUtils.get(AppConfig.getInstance().getApplication(), "proxy_enable", false);
        if(!isProxyEnable) {
            builder.proxy(Proxy.NO_PROXY);
        }
        client = builder.build();

        retrofit = new retrofit2.Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory2.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }



}
