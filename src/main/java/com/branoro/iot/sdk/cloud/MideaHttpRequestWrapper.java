/*
 * Base for per-server request builders: subclasses create JSON, form and multipart requests for a
 * fixed host, while this class supplies shared helpers. Instance state is the host, the context
 * holder set by the factory, the raw-API flag and the default header and parameter maps. Static
 * state holding the app version, device ID, timestamp format and random source is shared by all
 * wrappers. Helpers derive a locale tag, the app's major version, a hashed request ID and a
 * timestamp string.
 */
package com.branoro.iot.sdk.cloud;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.ResponseBodyParser;
import com.branoro.iot.sdk.SignedHttpRequest;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Http请求抽象类
 */
public abstract class MideaHttpRequestWrapper {

  /**
   * Set once; the factory compares it case-insensitively to decide whether to rebuild.
   */
  public final String mHost;

  // 应用主版本号，取自PackageInfo versionName
  public static String mainVersion = null;

  // Android DeviceID
  public static String androidDeviceId = null;

  //格式化时间
  public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

  //请求计数
  public static final AtomicLong REQ_ID = new AtomicLong();

  //随机值生成器
  public static Random random = new Random(System.currentTimeMillis());

  //默认配置类
  public AppContextHolder mRequestConfig;

  /**
   * Read back through getRawAPI; this class does not act on it.
   */
  public boolean isRawAPI = false;

  /**
   * Null until the factory hands over a non-empty map for this server type.
   */
  public HashMap<String,String> mDefaultHeaderMap = null;
  public HashMap<String,String> mDefaultParamMap = null;

  public MideaHttpRequestWrapper(String host) {
    this.mHost = host;

  }

  /**
   * 获取BaseBody
   *
   * @return body
   */
  public abstract MideaHttpJsonBody getBaseBody();

  /**
   * 获取domain
   *
   * @return domain
   */
  public String getHost() {
    return this.mHost;
  }

  /**
   * Needs mRequestConfig set, which the factory does right after construction; returns null when
   * no context is stored. zh_TW becomes zh_HK, and zh with no country becomes zh_CN when the
   * locale string ends in #Hans and zh_HK otherwise; en_US stays en_US and a bare fr stays fr.
   */
  public String getLocalLanguage() {
    if (mRequestConfig.getContext() != null) {
      Locale locale = mRequestConfig.getContext().getResources().getConfiguration().locale;
      String locale_str = locale.toString();
      String language = locale.getLanguage();
      String country = locale.getCountry();

      if ("zh".equals(language)) {
        if (TextUtils.isEmpty(country)) {
          String[] parts = locale_str.split("#");
          //locale = zh_Hans#Hans
          if (parts.length > 1 && "Hans".equalsIgnoreCase(parts[parts.length - 1])) {
            country = "CN";
          } else {
            //locale = zh_Hant#Hant
            country = "HK";
          }
        } else if ("TW".equals(country)) {
          country = "HK";
        }
      }
      return (!TextUtils.isEmpty(country) ? language + "_" + country : language);
    } else {
      return null;
    }
  }

  /**
   * 获取请求JSON
   *
   * @param target 目标路径
   * @return request
   */
  public abstract MideaHttpJsonRequest getJsonRequest(String target);

  /**
   * 获取请求JSON
   *
   * @param target        目标路径
   * @param bodyParser bodyParser
   * @return request
   */
  public abstract MideaHttpJsonRequest getJsonRequest(String target, ResponseBodyParser<?> bodyParser);

  /**
   * 获取表单请求
   *
   * @param target 目标路径
   * @return request
   */
  public abstract SignedHttpRequest getFormRequest(String target);

  public abstract MideaHttpMultipleRequest getMultipleRequest(String target);

  /**
   * 获取应用主版本号
   */
  public static String getAppMainVersion() {

    // Cached in a static field after the first lookup with a context; without a context the fixed
    // fallback is returned and nothing is cached.
    if (mainVersion == null) {
      String appVersion = "";
      Context context = MideaSDK.getInstance().getContext();
      if (context == null) {
        return "7.0.0.0.0-SNAPSHOT";
      }

      try {
        PackageInfo pinfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        appVersion = pinfo.versionName;
      } catch (Exception e) {
        // On failure appVersion stays empty, so an empty string is cached.
        SdkLogger.error("", e.getMessage());
      }

      Pattern pattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+)");
      Matcher matcher = pattern.matcher(appVersion);
      mainVersion = appVersion;
      if (matcher.find()) {
        mainVersion = matcher.group(0);
      }
    }

    return mainVersion;
  }

  /**
   * 获取唯一的请求ID
   *
   * @return id
   */
  public String getReqID() {
    StringBuilder builder = new StringBuilder();
    // Uses serial plus build fingerprint when no device ID is set; the time and random long make
    // repeat calls differ before the string is MD5-encoded.
    builder.append(TextUtils.isEmpty(androidDeviceId) ? Build.SERIAL + Build.FINGERPRINT : androidDeviceId);
    builder.append(System.currentTimeMillis());
    builder.append(random.nextLong());

    return EncodeAndDecodeUtils.getInstance().encodeMD5(builder.toString());
  }

  /**
   * 获取时间戳
   *
   * @return 时间戳
   */
  public String getTimestamp() {
    // SimpleDateFormat is not thread-safe, so this single shared instance is used under its own
    // lock.
    synchronized (TIMESTAMP_FORMAT) {
      return TIMESTAMP_FORMAT.format(new Date());
    }
  }


  /**
   * 设置配置类
   *
   * @param config RequestConfig
   */
  public void setRequestConfig(AppContextHolder config) {
    // Shared holder from the factory, so context and token changes there are seen by every
    // wrapper.
    this.mRequestConfig = config;
  }

  /**
   * 是否请求原始接口
   *
   * @param value 是否是原始接口
   */
  public void setRawAPI(boolean value) {
    isRawAPI = value;
  }

  /**
   * 获取是否是原始接口
   *
   * @return 是则ture, 反之，false
   */
  public boolean getRawAPI() {
    return isRawAPI;
  }

  /**
   * 设置默认参数
   *
   * @param paramMap 参数表
   */
  public void setDefaultParamMap(HashMap<String,String> paramMap) {
    mDefaultParamMap = paramMap;
  }

  /**
   * 设置默认头
   *
   * @param defHeaderMap 头表
   */
  public void setHeaderMap(HashMap<String, String> defHeaderMap) {
    mDefaultHeaderMap = defHeaderMap;
  }
}
