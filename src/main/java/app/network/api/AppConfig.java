/*
 * Holds process-wide network settings in one lazily created singleton: the Application, app id,
 * source, authorization, server host and version strings that the interceptors read on each
 * request. init stores most of them and, given a non-empty base URL, writes it into
 * RetrofitClient's static baseUrl, which only affects a RetrofitClient built afterwards.
 * getApiService hands out the client's ApiService, optionally wrapped in a dynamic proxy.
 */
package app.network.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.smart.rxretrofit.retrofit.ApiService;
import com.branoro.smart.rxretrofit.retrofit.HttpUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

/**
 * App全局参数配置
 *
 */

public class AppConfig {

  public static final String KICK_OFF = "KICK_OFF";
  public static final String TAG = AppConfig.class.getSimpleName();
  public static AppConfig instance;
  public Application application;
  public String appId = "";
  public String appSrc = "";
  /**
   * Empty by default. The request interceptor adds it as a header and SignInterceptor signs it, so
   * setting it to null would make Headers.add throw.
   */
  public String authorization = "";
  public boolean enableLog = true;
  public String serverHost;
  public String appVersionCode;
  public String appVersionName;

  public Class< ApiProxyHandler> apiProxyHandler;

  /**
   * Creates the instance on first use under the class lock; every later call returns that same
   * object.
   */
  public static AppConfig getInstance() {
    if (instance == null) {
      synchronized (AppConfig.class) {
        if (instance == null) {
          instance = new AppConfig();
        }
      }
    }
    return instance;
  }

  public Application getApplication() {
    return application;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppSrc() {
    return appSrc;
  }

  public void setAuthorization(String authorization) {
    this.authorization = authorization;
  }

  public String getAuthorization() {
    return authorization;
  }

  /**
   * When init was given a handler class, a java.lang.reflect.Proxy over ApiService is returned
   * whose calls go to a handler built around the real service. That class needs a constructor
   * taking ApiService, which may be private because it is made accessible. A new proxy is built on
   * each call. On any reflection failure, the error is logged and the unwrapped service is
   * returned.
   */
  public ApiService getApiService() {
    ApiService origin = RetrofitClient.getInstance().getApiService();
    if (apiProxyHandler!=null) {
      try {
        ApiService service = RetrofitClient.getInstance().getApiService();
        Constructor<ApiProxyHandler> constructor = apiProxyHandler.getDeclaredConstructor(ApiService.class);
        constructor.setAccessible(true);
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
            new Class<?>[] { ApiService.class }, constructor.newInstance(service));
      } catch (Exception e) {
        Log.e(TAG, "getApiService error:" + e.getMessage());
      }
    }
    return origin;
  }

  public ApiService getDefaultApiService() {
    return ApiClient.getInstance().getApiService();
  }

  public void setMockResponse(MockResponseProvider mockResponse) {
    HttpUtils.responseBodyProvider = mockResponse;
  }

  public void init(Application application, String appId, String appSrc,
      String baseUrl, boolean enableLog, Class< ApiProxyHandler> apiProxyHandler) {
    this.application = application;
    this.appId = appId;
    this.appSrc = appSrc;
    // A null or empty baseUrl leaves RetrofitClient's default in place.
    if(!TextUtils.isEmpty(baseUrl)){
      RetrofitClient.baseUrl = baseUrl;
    }
    this.enableLog = enableLog;
    this.apiProxyHandler = apiProxyHandler;

  }

  public void setServerHost(String serverHost){
    this.serverHost = serverHost;
  }

  public String getServerHost() {
    return serverHost;
  }

  public String getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public String getAppVersionName() {
    return appVersionName;
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }
}
