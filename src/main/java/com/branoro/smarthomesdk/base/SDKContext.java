/*
 * Holds the process-wide SDK state in one eagerly created instance: app credentials from
 * initSDKContext, server host, port and certificate name from setParam, and login, session, user
 * and family data set as the user signs in. Many fields are volatile, so a write made on one
 * thread is visible to reads on others. The current family id is the only value stored to
 * SharedPrefs: it is read back on init and written on every change, so it survives restarts.
 * getSessionIdEncrypted combines the session id with the app key to produce an AES-encrypted form,
 * and setUserInfo builds a JSON string of user details.
 */
package com.branoro.smarthomesdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import app.base.utils.SharedPrefs;
import app.util.FamilyListParser;

import java.util.HashMap;
import java.util.Map;

public final class SDKContext {
    /**
     * SharedPrefs key under which the current family id is kept.
     */
    public static final String CURRENT_FAMILY_ID = "current_family_id";
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    public static final SDKContext sInstance = new SDKContext();
    public volatile String currentFamilyId;
    public Context mContext;
    public String mAppId;
    public String mAppKey;
    public String mAppSrc;
    public String mClientType;
    public String mCrtPath;          // 证书名
    public String mHost;             // 主机地址
    public int mPort = 443;          // port 端口号
    public String mUserInfo;
    public String mSalt;
    /**
     * Volatile so a change made on one thread is seen by others; the same holds for the login,
     * session and token fields below.
     */
    public boolean mUserType;

    public volatile String mAccount; // 登录账号
    public volatile boolean mLogined; // 是否登录
    public volatile String mSessionID; // sessionID
    public volatile String mUserID = ""; // 用户ID, 默认值空字符串
    public volatile String mNickName = ""; // 用户昵称, 默认值空字符串
    public volatile String mPushDeviceId;

    public volatile String mAuthToken;
    public volatile String mDataKey;

    public boolean isFamilyType;
    public volatile boolean mCopied;

    public static SDKContext getInstance() {
        return sInstance;
    }

    /**
     * Must run before setCurrentFamilyId, which writes to SharedPrefs through the context saved
     * here. Clears the login flag, data key and session id, and reloads the saved family id,
     * defaulting to an empty string when none was stored.
     */
    public void initSDKContext(Context context, String appId, String appKey, String appSrc, String clientType) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
        mAppSrc = appSrc;
        mClientType = clientType;
        mLogined = false;
        mDataKey = null;
        mSessionID = null;
        currentFamilyId = null;
        currentFamilyId = (String) SharedPrefs.get(context, CURRENT_FAMILY_ID, "");
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        this.mAppKey = appKey;
    }

    public String getAppSrc() {
        return mAppSrc;
    }

    public void setAppSrc(String appSrc) {
        this.mAppSrc = appSrc;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    /**
     * Returns null if there is no session id, or if the MD5 string of the app key is empty or
     * shorter than 16 characters. Otherwise the first 16 characters of that string become the
     * AES-128 key used to encrypt the session id.
     */
    public String getSessionIdEncrypted() {
        String sessionid = getInstance().getSessionID();
        if(TextUtils.isEmpty(sessionid)){
            return null;
        }
        String md5Key = EncodeAndDecodeUtils.getInstance().encodeMD5(getInstance().getAppKey());
        if(TextUtils.isEmpty(md5Key) || md5Key.length() < 16){
            return null;
        }
        sessionid = SecurityUtils.encodeAES128(sessionid, md5Key.substring(0, 16));
        return sessionid;
    }

    public boolean isLogined() {
        return mLogined;
    }

    public void setLogined(boolean loggedIn) {
        this.mLogined = loggedIn;
    }

    public void setSessionID(String sessionID) {
        this.mSessionID = sessionID;
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Null is stored as an empty string, keeping the field's non-null default.
     */
    public void setUserID(String mUserID) {
        this.mUserID = mUserID == null ? "" : mUserID;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName == null ? "" : mNickName;
    }

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String mDataKey) {
        this.mDataKey = mDataKey;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setAuthToken(String mAuthToken) {
        this.mAuthToken = mAuthToken;
    }

    public String getPushDeviceId() {
        return mPushDeviceId;
    }

    public void setPushDeviceId(String deviceId) {
        this.mPushDeviceId = deviceId;
    }

    public boolean isFamilyType() {
        return isFamilyType;
    }

    public void setFamilyType(boolean familyType) {
        isFamilyType = familyType;
    }

    public boolean isCopied() {
        return mCopied;
    }

    public void setCopied(boolean mCopied) {
        this.mCopied = mCopied;
    }

    /**
     * Updates the value in memory and persists it to SharedPrefs so that initSDKContext can
     * restore it later.
     */
    public void setCurrentFamilyId(String currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
        SharedPrefs.put(mContext, CURRENT_FAMILY_ID, currentFamilyId);
    }

    public String getCurrentFamilyId() {
        return currentFamilyId;
    }

    /**
     * The host, certificate name and port 443 are fixed values here; userType is the one argument
     * that is stored.
     */
    public void setParam(boolean release, boolean inland, boolean userType) {
        this.mHost = "app-sit.vendor.example";
        mCrtPath = "smartmideazy.com.pem";
        mPort = 443;
        mUserType = userType;
    }

    public String getHost() {
        return mHost;
    }

    public String getCrtPath() {
        return mCrtPath;
    }

    public int getPort() {
        return mPort;
    }

    public boolean isUserType() {
        return mUserType;
    }

    public String getSalt() {
        return mSalt;
    }

    public void setSalt(String salt) {
        this.mSalt = salt;
    }

    public String getUserInfo() {
        return mUserInfo;
    }

    /**
     * Builds a map with a userInfo entry holding userId, mobile and nickname, plus errorCode "0",
     * and stores its JSON from FamilyListParser.toJson; getUserInfo returns that string.
     */
    public void setUserInfo(String userId, String nickname, String mobile) {
        final Map<String, Object> userInfo = new HashMap<String, Object>();
        userInfo.put("userId", userId);
        userInfo.put("mobile", mobile);
        userInfo.put("nickname", nickname);

        final Map<String, Object> responseMap = new HashMap<String, Object>();
        responseMap.put("userInfo", userInfo);
        responseMap.put("errorCode", "0");

        mUserInfo  = FamilyListParser.toJson(responseMap);
    }
}
