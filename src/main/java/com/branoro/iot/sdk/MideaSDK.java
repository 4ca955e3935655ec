/*
 * Holds process-wide SDK state in the eager INSTANCE singleton: credentials, server hosts, session
 * token and decryption keys. An initOpenSDK variant must run first, because it stores the context
 * and mAppKey that initHttp, the initLogin methods and setDataIV read. The login calls then
 * decrypt the data key and IV with that app key, and decodeData uses both. getDeviceManager
 * returns null until an init path has set mInitialized, and HTTP settings are pushed into
 * HttpReqWrapperFactory as they change.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.event.MSmartEventCenter;
import com.branoro.iot.sdk.event.MSmartEventListener;
import com.branoro.iot.sdk.internal.SystemActionMonitor;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MideaSDK {
    /**
     * 全局的实例对象
     */
    public static final MideaSDK INSTANCE = new MideaSDK();
    /**
     * 用来标识SDK是否已经初始化成功
     */
    public boolean mInitialized = false;
    /**
     * app的上下文, 用来做某些需要Context的操作
     */
    public SoftReference<Context> mContext;
    /**
     * IOT的AppID值
     */
    public String mAppId;
    /**
     * 设备管理接口
     */
    public MideaDeviceManager mDeviceManager;
    /**
     * 客户端类型
     */
    public String mClientType;
    /**
     * 用来标识IOT公共的网络请求服务器地址信息
     */
    public String mIotCommonHost;
    /**
     * 用来标识IOT透传服务器地址信息
     */
    public String mIotTransparentHost;
    /**
     * 海外登录时，用来标识APPsrc
     */
    public String mAppSrc;
    /**
     * MAS请求的网络请求包装器实例对象
     */
    public MideaHttpRequestWrapper mMasRequestWrapper;
    /**
     * 全局的错误处理器, 可以在此进行一些特殊的错误处理
     */
    public MideaGlobalErrorHandler mGlobalErrorHandler = null;
    /**
     * 用户的SessionId
     */
    public String mSessionID;
    /**
     * 请求头数据密钥
     */
    public String mRequestHeaderDataKey;
    /**
     * Signing secret set by initOpenSDKWithXiaomeiID or initHttp, each of which copies it into
     * HttpReqWrapperFactory. initOverseasSDKWithAPPID also copies whatever value is held at that
     * time.
     */
    public String mSignSecret;
    /**
     * 登录之后返回的数据加密密钥
     */
    public String mDataKey;
    /**
     * 记录登录时传入的附加信息
     */
    public HashMap<String, String> loginExtra = null;


    /**
     * Holds the IV after setDataIV has decrypted it with mAppKey; decodeData pairs it with
     * mDataKey.
     */
    public String mDataIV;
    /**
     * 标识是否以小美ID初始化
     */
    public static boolean IS_XIAOMEI = false;
    /**
     * 标识是否为海外模式
     */
    public static boolean IS_OVERSEAS;

    public boolean mOnlyWan;

    /**
     * Default BLE name pattern: one of two prefixes followed by an underscore, two characters, an
     * underscore and four characters, or a bare prefix. setBleNamePrefix replaces it.
     */
    public String bleNameMatch = "((midea|bugu)_.{2}_.{4})|(midea|bugu)";

    public boolean needCheckRouterPassword = true;

    /**
     * Decrypts with AES-128 using the session data key and IV, so a login call must have set both
     * first.
     */
    public String decodeData(String data) {
        return SecurityUtils.decodeAES128(data, getDataKey(), getDataIV());
    }

    public static String getVersion() {
        return "7.0.0.0.0-SNAPSHOT";
    }

    public static int getVersionCode() {
        return 700000000;
    }

    public void initSDK(Context context, String appId, String appKey, WorkMode clientType,
                        HashMap initializer) {
    }

    private void handleExtraData(HashMap initializer) {
    }

    public static MideaSDK getInstance() {
        return INSTANCE;
    }

    public synchronized MideaSDK initSDK(Context context) {
        return null;
    }

    /**
     * 打开或者关闭日志
     *
     * @param enable true表示打开, false表示关闭
     */
    public synchronized void enableLog(boolean enable) {
        // File logging is turned on at every call, even when enable is false; only the debug flag
        // follows the argument.
        SdkLogger.setDebugMode(enable);
        SdkLogger.enableFileLogging();
    }

    public synchronized MideaSDK initSDKWithAppID(Context context, String appId, String appKey, String iotTransparentHost, String digest, String sign) {
        return null;
    }

    public synchronized MideaSDK initOverseasSDKWithAPPID(Context context, String appId,
                                                          String appKey, String digest, String appSrc) {
        // Runs the common init with an empty header data key, then sets the process-wide overseas
        // flag.
        initOpenSDKWithAppID(context, appId, appKey, digest, "");
        IS_OVERSEAS = true;
        this.mAppSrc = appSrc;
        // Pushes whatever mSignSecret currently holds, which is null unless an earlier call set
        // it.
        HttpReqWrapperFactory.getInstance().setSignSecret(this.mSignSecret);
        return this;
    }

    public synchronized MideaSDK initOpenSDKWithAppID(Context context, String appId,
                                                      String appKey, String digest) {
        initOpenSDKWithAppID(context, appId, appKey, digest, "");
        return this;
    }


    public synchronized MideaSDK initOpenSDKWithXiaomeiID(Context context, String appId,
                                                          String appKey, String digest, String signSecret, String requestHeaderDataKey) {
        initOpenSDKWithAppID(context, appId, appKey, digest, requestHeaderDataKey);
        // IS_XIAOMEI changes setAccessToken: the token is stored without a "Bearer " prefix and is
        // forwarded to HttpReqWrapperFactory.
        IS_XIAOMEI = true;
        this.mSignSecret = signSecret;
        HttpReqWrapperFactory.getInstance().setSignSecret(this.mSignSecret);
        return this;
    }

    public synchronized MideaSDK initOpenSDKWithAppID(Context context, String appId,
                                                      String appKey, String digest, String requestHeaderDataKey) {
        // The flag is set before the argument check. After the first call, even one that throws,
        // later calls return this without storing new values.
        if (!mInitialized) {
            mInitialized = true;
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(digest)) {
                throw new IllegalArgumentException("Initializing SDK failed,params should not be null!");
            }

            // Only the application context is kept, behind a SoftReference, so getContext returns
            // null once it has been cleared.
            this.mContext = new SoftReference<Context>(context.getApplicationContext());
            this.mAppId = appId;
            this.mAppKey = appKey;
            // The digest argument is stored as both the common host and the transparent host.
            this.mIotCommonHost = digest;
            // 默认和mIotCommonHost一致
            this.mIotTransparentHost = digest;
            this.mRequestHeaderDataKey = requestHeaderDataKey;

            NetworkMonitor.getInstance().startMonitoring(mContext.get());
            SystemActionMonitor.getInstance(context).start();
        }
        return this;
    }

    /**
     * Requires mContext from an earlier init, because both monitors are started from
     * mContext.get(). Unlike initOpenSDKWithAppID, it overwrites the hosts and keys on every call
     * and sets the client type to "1".
     */
    public void initHttp(String digest, String signSecret, String requestHeaderDataKey, HashMap initializer) {
        this.mIotCommonHost = digest;
        this.mIotTransparentHost = digest;
        this.mSignSecret = signSecret;
        this.mRequestHeaderDataKey = requestHeaderDataKey;
        HttpReqWrapperFactory.getInstance().setSignSecret(this.mSignSecret);
        mClientType = "1";
        NetworkMonitor.getInstance().startMonitoring(mContext.get());
        // Setting the flag here lets getDeviceManager return a manager.
        mInitialized = true;

        SystemActionMonitor.getInstance(mContext.get()).start();
        SdkLogger.info("MideaSDK initHttp");
    }

    public void setHttpHeaderMap(HttpReqWrapperFactory.ServerType serverType, HashMap<String, String> headerMapData) {
        HttpReqWrapperFactory.getInstance().setHttpHeaderMap(serverType, headerMapData);
    }

    public void setHttpDefaultParams(HttpReqWrapperFactory.ServerType serverType, HashMap<String, String> defaultParams) {
        HttpReqWrapperFactory.getInstance().setHttpDefaultParams(serverType, defaultParams);
    }

    @SuppressWarnings("ConstantConditions")
    public synchronized MideaSDK initLogin(String token, String tokenKey, String requestHeaderDataKey) {
        SdkLogger.debug("The accessToken and dataKey received");
        this.mSessionID = token;
        HttpReqWrapperFactory.getInstance().setAccessToken(this.mSessionID);
        // The token key is decrypted with mAppKey, so an init that stored the app key must have
        // run first.
        this.mDataKey = SecurityUtils.decodeAES128WithAppKey(tokenKey, mAppKey);
        SdkLogger.debug("The mSessionID and mDataKey updated");
        return this;
    }

    public void initLogin(String token, String tokenKey, String dataIV, HashMap loginExtra) {
        SdkLogger.debug("The accessToken and dataKey received");

        // If token itself decrypts with the app key, the arguments are read shifted: token is the
        // encrypted data key, tokenKey the encrypted IV and dataIV the session ID, and loginExtra
        // is kept. Otherwise token is the session ID, tokenKey the encrypted data key and dataIV
        // the encrypted IV, and loginExtra is left as it was.
        if (SecurityUtils.decodeAES128WithAppKey(token, mAppKey) != null) {
            this.mSessionID = dataIV;
            HttpReqWrapperFactory.getInstance().setAccessToken(this.mSessionID);
            this.mDataKey = SecurityUtils.decodeAES128WithAppKey(token, mAppKey);
            setDataIV(tokenKey);
            this.loginExtra = loginExtra;
        } else {
            this.mSessionID = token;
            HttpReqWrapperFactory.getInstance().setAccessToken(this.mSessionID);
            this.mDataKey = SecurityUtils.decodeAES128WithAppKey(tokenKey, mAppKey);
            setDataIV(dataIV);
            SdkLogger.info("MideaSDK initLogin v=" + getVersion());
        }
    }

    @SuppressWarnings("ConstantConditions")
    public synchronized MideaSDK initLogin(String token, String tokenKey) {
        SdkLogger.debug("The accessToken and dataKey received");
        this.mSessionID = token;
        HttpReqWrapperFactory.getInstance().setAccessToken(this.mSessionID);
        this.mDataKey = SecurityUtils.decodeAES128WithAppKey(tokenKey, mAppKey);
        SdkLogger.debug("The mSessionID and mDataKey updated");
        return this;
    }

    /**
     * Clears only the session ID and the data key. The IV, the login extras and the token already
     * passed to HttpReqWrapperFactory remain.
     */
    public synchronized MideaSDK unInitLogin() {
        this.mSessionID = null;
        this.mDataKey = null;
        return this;
    }

    public synchronized Context getContext() {
        return mContext.get();
    }

    public synchronized String getDataKey() {
        return mDataKey;
    }

    public synchronized String getIotCommonHost() {
        return mIotCommonHost;
    }

    public synchronized String getIotTransparentHost() {
        return mIotTransparentHost;
    }

    public synchronized String getSessionID() {
        return mSessionID;
    }

    public synchronized String getAppId() {
        return mAppId;
    }

    public synchronized String getClientType() {
        return mClientType;
    }

    public synchronized void setAccessToken(String accessToken) {
        SdkLogger.debug("The accessToken updated");
        // Outside Xiaomei mode a missing "Bearer " prefix is added, so "abc" becomes "Bearer abc"
        // while "Bearer abc" stays unchanged; accessToken must then be non-null. Only Xiaomei mode
        // forwards the token to HttpReqWrapperFactory.
        if (!IS_XIAOMEI && !accessToken.startsWith("Bearer ")) {
            accessToken = "Bearer " + accessToken;
        }
        this.mSessionID = accessToken;
        if (IS_XIAOMEI) {
            HttpReqWrapperFactory.getInstance().setAccessToken(accessToken);
        }
    }

    /**
     * 已废弃, 调用后不再生效
     */
    @Deprecated
    public void setDeviceFindTime(int deviceFindTime) {
    }

    public void setBleNamePrefix(String bleNamePrefix) {
        // The prefix is inserted as regex text, so "abc" gives "(abc_.{2}_.{4})|(abc)", and any
        // regex metacharacters in the prefix keep their meaning.
        bleNameMatch = "(" + bleNamePrefix + "_.{2}_.{4})|(" + bleNamePrefix + ")";
    }

    /**
     * 用来标识是内销模式或者是海外模式，默认是内销模式。
     */
    public void setIsOverseas(boolean isOverseas) {
        IS_OVERSEAS = isOverseas;
    }

    /**
     * 获取签名密钥
     *
     * @return String 签名密钥
     */
    public String getSignSecret() {
        return mSignSecret;
    }

    public void setRequestHeaderDataKey(String key) {
        mRequestHeaderDataKey = key;
    }

    public String getRequestHeaderDataKey() {
        return mRequestHeaderDataKey;
    }

    public String getBleNameMatch() {
        return bleNameMatch;
    }

    public String getDataIV() {
        return mDataIV;
    }

    public void setDataIV(String dataIV) {
        // Stores the decrypted IV, so an init call must already have set mAppKey.
        this.mDataIV = SecurityUtils.decodeAES128WithAppKey(dataIV, mAppKey);
    }

    /**
     * App key stored by initOpenSDKWithAppID; each decryption in the login and IV methods uses it
     * as the key.
     */
    public String mAppKey;

    public synchronized String getAppKey() {
        return mAppKey;
    }

    public synchronized MideaSDK setOnlyWan(boolean onlyWan) {
        mOnlyWan = onlyWan;
        return this;
    }

    public synchronized boolean isOnlyWan() {
        return mOnlyWan;
    }


    public interface MideaGlobalErrorHandler {
        boolean handleError(MideaErrorMessage error, MideaHttpJsonRequest request, MideaDataCallback<MideaResponseBody> callback);
    }

    public enum WorkMode {
        INLAND,
        OVERSEAS
    }

    public synchronized MideaSDK setServerErrorHandler(MideaGlobalErrorHandler handler) {
        mGlobalErrorHandler = handler;
        return this;
    }

    public synchronized MideaGlobalErrorHandler getGlobalErrorHandler() {
        return mGlobalErrorHandler;
    }

    public synchronized MideaDeviceManager getDeviceManager() {
        SdkLogger.info("MideaDeviceManager mInitialized:"+mInitialized);
        // Returns null while mInitialized is false. Otherwise it creates a MideaDeviceManagerProxy
        // on the first call and returns that same instance afterwards.
        return mInitialized ? (mDeviceManager == null ? (mDeviceManager = new MideaDeviceManagerProxy()) : mDeviceManager) : null;
    }

    public MideaHttpJsonRequest getJsonMasRequest(String url) {
        // The wrapper is built once, from the host current at the first call; later host changes,
        // such as those from initHttp, do not rebuild it.
        if (mMasRequestWrapper == null) {
            mMasRequestWrapper = HttpReqWrapperFactory.getInstance().getReqWrapper(
                    HttpReqWrapperFactory.ServerType.Type_MAS, mIotCommonHost);
        }
        MideaHttpJsonRequest request = mMasRequestWrapper.getJsonRequest(url);
        // Each new request starts with the wrapper's base body as its JSON body.
        request.setBodyJson(mMasRequestWrapper.getBaseBody());
        return request;
    }
    public boolean isNeedCheckRouterPassword() {
        return needCheckRouterPassword;
    }

    public void setNeedCheckRouterPassword(boolean needCheckRouterPassword) {
        this.needCheckRouterPassword = needCheckRouterPassword;
    }

    public String getAppSrc() {
        return mAppSrc;
    }

    public void registerSDKEventListener(MSmartEventListener listener) {
        // Null listeners are ignored rather than passed to MSmartEventCenter.
        if (listener != null) {
            MSmartEventCenter.getInstance().registerSDKEvent(listener);
        }
    }

    public void removeSDKEventListener(MSmartEventListener listener) {
        if (listener != null) {
            MSmartEventCenter.getInstance().unRegisterSDKEvent(listener);
        }
    }

    public String getLoginExtra(String key) {
        // Returns null until the shifted branch of the four-argument initLogin has stored extras,
        // or when the key is absent.
        return loginExtra != null ? loginExtra.get(key) : null;
    }
}
