/*
 * Builds and caches one request wrapper per server type, each bound to a base host and the sign
 * secret. getReqWrapper reuses the cached wrapper while its host matches. Otherwise it creates the
 * subclass chosen by server type, hands it the shared context holder and any non-empty default
 * headers and parameters, and caches it. The setters fill that shared state, so the secret and
 * defaults must be set before the first wrapper for a type is built.
 */
package com.branoro.iot.sdk.cloud;

import android.content.Context;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.AppContextHolder;
import com.branoro.iot.sdk.MasRequestWrapper;
import com.branoro.iot.sdk.SdkRequestWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成 MideaHttpRequestWrapper的工厂
 */
public class HttpReqWrapperFactory {
  /**
   * Eagerly created shared instance that getInstance returns.
   */
  public static final HttpReqWrapperFactory sInstance = new HttpReqWrapperFactory();

  /**
   * Holds at most one wrapper per server type; building a wrapper for a new host replaces the
   * entry.
   */
  public final Map<ServerType, MideaHttpRequestWrapper> mWrapperCacheMap = new HashMap<>();

  public final AppContextHolder mRequestConfig = AppContextHolder.getInstance();
  
  /**
   * Read only when a wrapper is built, so a later change does not reach wrappers already cached.
   */
  public String mSignSecret;

  /**
   * Both maps stay null until the first non-empty map is set for some type.
   */
  public HashMap<ServerType,HashMap<String, String>> mDefaultParamMaps;
  public HashMap<ServerType,HashMap<String,String>> mDefaultHeaderMaps;
  
  /**
   *  服务器类型枚举
   */
  public enum ServerType {
    Type_MUC,
    Type_MAS
  }

  public static HttpReqWrapperFactory getInstance() {
    return sInstance;
  }

  /**
   * 获取 MideaHttpRequestWrapper
   *
   * @param serverType 服务器类型 Type_MUC, Type_MAS
   * @param baseHost baseHost 完整域名
   * @return MideaHttpRequestWrapper实例
   */
  public synchronized MideaHttpRequestWrapper getReqWrapper(final ServerType serverType, final String baseHost) {
    MideaHttpRequestWrapper currentRequestWrapper = mWrapperCacheMap.get(serverType);
    // Fill in the application context from the SDK singleton if none was set, so the wrapper built
    // below can use it.
    if (mRequestConfig != null && mRequestConfig.getContext() == null) {
      
      // 当前若没有ContextApplication，获取。
      mRequestConfig.setContext(MideaSDK.getInstance().getContext());
    }
    
    // Rebuild when nothing is cached or the host differs, ignoring letter case; a null baseHost
    // never matches, so it rebuilds on every call.
    if (currentRequestWrapper == null || !currentRequestWrapper.getHost().equalsIgnoreCase(baseHost)) {
      // Any other type, including null, leaves the wrapper null, so nothing is cached and null is
      // returned.
      if (ServerType.Type_MUC == serverType) {
        currentRequestWrapper = new SdkRequestWrapper(baseHost,mSignSecret);
        currentRequestWrapper.setRequestConfig(mRequestConfig);
      } else if (ServerType.Type_MAS == serverType) {
        currentRequestWrapper = new MasRequestWrapper(baseHost,mSignSecret);
        currentRequestWrapper.setRequestConfig(mRequestConfig);
      }
      
      // 放入默认的头和参数
      if (currentRequestWrapper != null) {
        if (mDefaultHeaderMaps != null) {
          HashMap<String, String> defHeaderMap = mDefaultHeaderMaps.get(serverType);
          // Empty maps are skipped; the map instance itself is handed to the wrapper, so later
          // edits to it show through.
          if (defHeaderMap != null && defHeaderMap.size() != 0) {
            currentRequestWrapper.setHeaderMap(defHeaderMap);
          }
        }

        if (mDefaultParamMaps != null) {
          HashMap<String, String> defParamMap = mDefaultParamMaps.get(serverType);
          if (defParamMap != null && defParamMap.size() != 0) {
            currentRequestWrapper.setDefaultParamMap(defParamMap);
          }
        }

        mWrapperCacheMap.put(serverType, currentRequestWrapper);
      }
    }

    return currentRequestWrapper;
  }

  /**
   * Builds or reuses the wrapper for the host and asks it for a fresh request ID; each call yields
   * a new ID.
   */
  public synchronized String getReqID(final ServerType serverType, final String baseHost) {
    MideaHttpRequestWrapper requestWrapper = getReqWrapper(serverType, baseHost);
    return requestWrapper.getReqID();
  }

  public void setContext(Context context) {
    mRequestConfig.setContext(context);
  }

  /**
   * 设置令牌
   * @param token access_token
   */
  public void setAccessToken(String token) {
    mRequestConfig.setAccessToken(token);
  }
  
  /**
   * 工程默认参数列表设置，空表时不生效
   * @param serverType 服务器
   * @param defParamMap 默认列表
   */
  public void setHttpDefaultParams(ServerType serverType, HashMap<String,String> defParamMap) {
    // A null or empty map is ignored, so defaults can be replaced through this method but not
    // cleared.
    if (defParamMap != null && defParamMap.size() != 0) {
      if (mDefaultParamMaps == null) {
        mDefaultParamMaps = new HashMap<>();
      }
      mDefaultParamMaps.put(serverType,defParamMap);
    }
  }
  
  /**
   * 工程默认头设置,空表时不生效
   *
   * @param serverType 服务器
   * @param defHeaderMap 头表
   */
  public void setHttpHeaderMap(ServerType serverType, HashMap<String, String> defHeaderMap) {
    // Same rule as the parameter setter: a null or empty header map leaves the previous one in
    // place.
    if (defHeaderMap != null && defHeaderMap.size() != 0) {
      if (mDefaultHeaderMaps == null) {
        mDefaultHeaderMaps = new HashMap<>();
      }
      mDefaultHeaderMaps.put(serverType,defHeaderMap);
    }
  }

  /**
   * 签名secret
   *
   * @param secret secret
   */
  public void setSignSecret(String secret) {
    this.mSignSecret = secret;
  }
}
