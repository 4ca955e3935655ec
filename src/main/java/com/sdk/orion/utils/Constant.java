/*
 * Process-wide static store for SDK credentials, speaker and phone identifiers, the environment
 * choice and log settings, backed by SPUtil preferences. Each save method sets the static field
 * and then persists the same value under a fixed key. Most getters return the field while it is
 * non-empty, and otherwise reload it from preferences and cache it. getSpeakerSn and getUserID
 * always reread preferences, while the expiry duration and the muse open id exist only in
 * preferences. Speaker details arrive in two steps: saveTempSpeakerInfo parks a SpeakerInfo in
 * memory, and saveSpeakerInfo later writes its fields through the individual savers.
 */
package com.sdk.orion.utils;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.orion.bean.SpeakerInfo;

import java.util.HashMap;

/**
 * <p>常量
 */

public class Constant {

    /**
     * 环境
     */
    public final static String ORION_DEBUG = "orion_debug";

    /**
     * Environment codes saved by setEnvironment under orion_environment and returned by
     * getEnvironment; the orion_debug flag can only select 0 or 2.
     */
    public final static int ENV_DEBUG = 0;// 调试环境

    public final static int ENV_PRE = 1;// 预发布环境
    public final static int ENV_ONLINE = 2;// 线上环境

    /**
     * 刷新次数
     */
    public final static int REF_COUNT = 3;

    /**
     * open id
     */
    public static String openID = "";

    /**
     * app client id
     */
    public static String ovsClientId = "";

    /**
     * app secret
     */
    public static String ovsSecret = "";

    /**
     * user client id
     */
    public static String uClientId = "";

    /**
     * user secret
     */
    public static String uSecret = "";

    /**
     * speaker access token
     */
    public static String accessToken = "";

    /**
     * speaker refresh token
     */
    public static String refreshToken = "";

    /**
     * mobile app id
     */
    public static String mobileId = "";

    /**
     * mobile app device id
     */
    public static String mobileDeviceId = "";

    /**
     * authorize code
     */
    public static String authorizeCode = "";

    /**
     * speaker id
     */
    public static String speakerId = "";

    /**
     * speaker device id
     */
    public static String speakerDeviceId = "";

    /**
     * speaker device model
     */
    public static String speakerMode = "";

    /**
     * thd app access token
     */
    public static String xyAccessToken = "";

    /**
     * thd app version
     */
    public static String xyVersion = "";

    /**
     * thd app deviceId
     */
    public static String xyDeviceID = "";

    /**
     * 音箱版本号
     */
    public static String speakerVersion = "";

    /**
     * 音箱序列号
     */
    public static String speakerSn = "";

    /**
     * 音箱系统版本号
     */
    public static String romVersion = "";

    /**
     * 音箱系统版本号
     */
    public static String xyOsVersion = "";

    /**
     * user id
     */
    public static int userID = 0;

    /**
     * 日志文件位置
     */
    public static String logFilePath = "";

    /**
     * 日志开关
     */
    public static boolean logEnable = false;

    /**
     * 第三方账号access_token
     */
    public static String third_access_token = "";

    /**
     * 第三方账号refresh_token
     */
    public static String third_refresh_token = "";

    /**
     * 第三方账号uid
     */
    public static String third_uid = "";

    /**
     * 喜马拉雅账号uid
     */
    public static String xmly_uid = "";

    /** sdk 版本号 */
    public static String ovs_sdk_version = "1.2.0";

    /**
     * os type
     */
    public static String os_type = "1";

    /**
     * mobile os type
     */
    public static String mobile_os_type = "1";

    /**
     * sdk os
     */
    public static String ovs_sdk_os = "android_mobile";

    /**
     * 临时保存音箱信息
     */
    public static SpeakerInfo tempSpeakerInfo = null;

    /**
     * Drops only the pending in-memory SpeakerInfo; values already written by saveSpeakerInfo stay
     * in their static fields and in preferences.
     */
    public static void clearSpeakerInfo() {
        tempSpeakerInfo = null;
    }

    /**
     * 环境
     */
    public static Integer environment = null;

    /**
     * 刷新次数记录
     */
    public static HashMap<String, Integer> refreshCount = new HashMap<>();

    /**
     * env
     *
     * @return env
     */
    public static int getEnvironment() {
        // Checked on every call, before the cached field: an orion_debug entry overrides the
        // stored environment. true gives ENV_DEBUG (0) and false gives ENV_ONLINE (2), so ENV_PRE
        // (1) can only be returned when the flag is absent.
        if (SPUtil.getSharedPreferences().contains(ORION_DEBUG)) {
            // setEnvironment also rewrites orion_environment, so the flag's choice becomes the
            // persisted and cached value.
            setEnvironment(SPUtil.getBoolean(ORION_DEBUG) ? ENV_DEBUG : ENV_ONLINE);
        }
        // Taken only when the flag is absent and nothing has set the field yet: the stored
        // orion_environment value is loaded and cached in the field, so later calls skip that
        // read. If it was never saved, the result is whatever SPUtil.getInt gives for a missing
        // key.
        return environment == null ? environment = SPUtil.getInt("orion_environment") : environment;
    }

    /**
     * 设置日志输出位置
     */
    public static void setLogFilePath(String logFilePath) {
        // Null is accepted; getLogFilePath turns it into an empty string, which GrabLogUtils
        // treats as having no log file, so nothing is written.
        Constant.logFilePath = logFilePath;
    }

    /**
     * 获取日志输出位置
     */
    public static String getLogFilePath() {
        return logFilePath == null ? "" : logFilePath;
    }

    /**
     * 设置是否保存日志到文件
     */
    public static void setLogEnable(boolean isLog) {
        // GrabLogUtils.writeStr checks this before doing anything, so setting a file path alone
        // does not produce output.
        logEnable = isLog;
    }

    /**
     * 判断本地日志开关是否打开
     */
    public static boolean isLogEnable() {
        return logEnable;
    }

    /**
     * 设置环境 调试/预发布/线上
     */
    public static void setEnvironment(int env) {
        // The field is set before saving so that the cache and preferences agree; the int is boxed
        // into the Integer field.
        Constant.environment = env;
        // Persisted under orion_environment, the key getEnvironment reads when the field is still
        // null.
        SPUtil.saveInt("orion_environment", environment);
    }

    /**
     * 保存accessToken
     */
    public static void saveAccessToken(String accessToken) {
        // Memory first, then preferences under accessToken; later getAccessToken calls return this
        // in-memory copy without reading preferences.
        Constant.accessToken = accessToken;
        SPUtil.saveString("accessToken", Constant.accessToken);
    }

    /**
     * 获取accessToken
     */
    public static String getAccessToken() {
        // Logs only whether a cached token exists, never the token itself.
        Log.d("Constant", "getAccessToken cached: " + !"".equals(accessToken));
        // An empty field means not loaded yet. The field starts as "", so the first call reads
        // preferences; if saveAccessToken("") was called, every call reads them again.
        if (!"".equals(accessToken)) {
            return accessToken;
        } else {
            // The loaded value is cached; if preferences also hold an empty string, the next call
            // repeats this read.
            accessToken = SPUtil.getString("accessToken");
            Log.d("Constant", "getAccessToken from sp, empty: " + TextUtils.isEmpty(accessToken));
            return accessToken;
        }
    }

    /**
     * 保存refreshToken
     */
    public static void saveRefreshToken(String refreshToken) {
        // Same write-through order as saveAccessToken, so the next getRefreshToken sees this value
        // immediately.
        Constant.refreshToken = refreshToken;
        SPUtil.saveString("refreshToken", Constant.refreshToken);
    }

    /**
     * 获取refreshToken
     */
    public static String getRefreshToken() {
        if (!"".equals(refreshToken)) {
            return refreshToken;
        } else {
            refreshToken = SPUtil.getString("refreshToken");
            return refreshToken;
        }
    }

    /**
     * 保存speakerId
     */
    public static void saveSpeakerId(String speakerId) {
        Constant.speakerId = speakerId;
        SPUtil.saveString("speakerId", Constant.speakerId);
    }

    /**
     * 获取speakerId
     */
    public static String getSpeakerId() {
        // Reads preferences only while the field is empty; after saveSpeakerId or one non-empty
        // load, the static copy wins even if the stored value changes later.
        if (!"".equals(speakerId)) {
            return speakerId;
        } else {
            speakerId = SPUtil.getString("speakerId");
            return speakerId;
        }
    }

    /**
     * 保存speakerDeviceId
     */
    public static void saveSpeakerDeviceId(String speakerDeviceId) {
        Constant.speakerDeviceId = speakerDeviceId;
        SPUtil.saveString("speakerDeviceId", Constant.speakerDeviceId);
    }

    /**
     * 获取speakerDeviceId
     */
    public static String getSpeakerDeviceId() {
        if (!"".equals(speakerDeviceId)) {
            return speakerDeviceId;
        } else {
            speakerDeviceId = SPUtil.getString("speakerDeviceId");
            return speakerDeviceId;
        }
    }

    /**
     * 保存speakerMode
     */
    public static void saveSpeakerMode(String speakerMode) {
        // When reached from saveSpeakerInfo, this receives SpeakerInfo.model.
        Constant.speakerMode = speakerMode;
        SPUtil.saveString("speakerMode", Constant.speakerMode);
    }

    /**
     * 获取speakerMode
     */
    public static String getSpeakerMode() {
        if (!"".equals(speakerMode)) {
            return speakerMode;
        } else {
            speakerMode = SPUtil.getString("speakerMode");
            return speakerMode;
        }
    }

    /**
     * 保存xyAccessToken
     */
    public static void saveXYAccessToken(String xyAccessToken) {
        // Write-through; the new token replaces the cached one at once, so getXYAccessToken never
        // returns the old value afterwards.
        Constant.xyAccessToken = xyAccessToken;
        SPUtil.saveString("xyAccessToken", Constant.xyAccessToken);
    }

    /**
     * 获取xyAccessToken
     */
    public static String getXYAccessToken() {
        if (!"".equals(xyAccessToken)) {
            return xyAccessToken;
        } else {
            xyAccessToken = SPUtil.getString("xyAccessToken");
            return xyAccessToken;
        }
    }

    /**
     * 保存xyVersion
     */
    public static void saveXYVersion(String xyVersion) {
        Constant.xyVersion = xyVersion;
        // Persisted so that getXYVersion can restore it after the static field is lost with the
        // process.
        SPUtil.saveString("xyVersion", Constant.xyVersion);
    }

    /**
     * 获取xyVersion
     */
    public static String getXYVersion() {
        if (!"".equals(xyVersion)) {
            return xyVersion;
        } else {
            xyVersion = SPUtil.getString("xyVersion");
            return xyVersion;
        }
    }

    /**
     * 保存xyDeviceID
     */
    public static void saveXYDeviceID(String xyDeviceID) {
        Constant.xyDeviceID = xyDeviceID;
        SPUtil.saveString("xyDeviceID", Constant.xyDeviceID);
    }

    /**
     * 获取xyDeviceID
     */
    public static String getXYDeviceID() {
        if (!"".equals(xyDeviceID)) {
            return xyDeviceID;
        } else {
            xyDeviceID = SPUtil.getString("xyDeviceID");
            return xyDeviceID;
        }
    }

    /**
     * 保存过期时间长度
     */
    public static void saveExpiresIn(long millis) {
        // The duration in milliseconds is kept only in preferences, with no static field, so every
        // getExpiresIn call reads storage.
        SPUtil.saveLong("expiresIn", millis);
    }

    /**
     * 获取过期时间长度
     */
    public static long getExpiresIn() {
        // Before any save, the result is whatever SPUtil.getLong gives for a missing key.
        long expiresIn = SPUtil.getLong("expiresIn");
        return expiresIn;
    }

    /**
     * 保存音箱版本号
     */
    public static void saveSpeakerVersion(String version) {
        // When reached from saveSpeakerInfo, this receives SpeakerInfo.version.
        Constant.speakerVersion = version;
        SPUtil.saveString("speakerVersion", Constant.speakerVersion);
    }

    /**
     * 获取音箱版本号
     */
    public static String getSpeakerVersion() {
        if (!"".equals(speakerVersion)) {
            return speakerVersion;
        } else {
            speakerVersion = SPUtil.getString("speakerVersion");
            return speakerVersion;
        }
    }

    /**
     * 保存音箱序列号
     */
    public static void saveSpeakerSn(String speakerSn) {
        Constant.speakerSn = speakerSn;
        SPUtil.saveString("speakerSn", Constant.speakerSn);
    }

    /**
     * 获取音箱序列号
     */
    public static String getSpeakerSn() {
        // Unlike most getters, this always rereads preferences and overwrites the field, so a
        // value assigned directly to speakerSn without saving is replaced.
        speakerSn = SPUtil.getString("speakerSn");
        return speakerSn;
    }

    /**
     * 保存音箱系统版本号
     */
    public static void saveRomVersion(String romVersion) {
        // saveSpeakerInfo sends SpeakerInfo.osVersion here, not to xyOsVersion, which has its own
        // key despite the same description.
        Constant.romVersion = romVersion;
        SPUtil.saveString("romVersion", Constant.romVersion);
    }

    /**
     * 获取音箱系统版本号
     */
    public static String getRomVersion() {
        if (!"".equals(romVersion)) {
            return romVersion;
        } else {
            romVersion = SPUtil.getString("romVersion");
            return romVersion;
        }
    }

    /**
     * 保存音箱系统版本号
     */
    public static void saveXYOsVersion(String xyOsVersion) {
        Constant.xyOsVersion = xyOsVersion;
        SPUtil.saveString("xyOsVersion", Constant.xyOsVersion);
    }

    /**
     * 获取音箱系统版本号
     */
    public static String getXYOsVersion() {
        if (!"".equals(xyOsVersion)) {
            return xyOsVersion;
        } else {
            xyOsVersion = SPUtil.getString("xyOsVersion");
            return xyOsVersion;
        }
    }

    /**
     * 保存喜马拉雅uid
     */
    public static void saveXmlyUid(String xmlyUid) {
        Constant.xmly_uid = xmlyUid;
        SPUtil.saveString("xmly_uid", Constant.xmly_uid);
    }

    /**
     * 获取喜马拉雅uid
     */
    public static String getXmlyUid() {
        // TextUtils.isEmpty also treats null as missing, so a null field triggers a reload here,
        // unlike the "".equals checks in most getters.
        if (!TextUtils.isEmpty(xmly_uid)) {
            return xmly_uid;
        } else {
            xmly_uid = SPUtil.getString("xmly_uid");
            return xmly_uid;
        }
    }

    /**
     * 保存open id
     */
    public static void saveOpenID(String openID) {
        Constant.openID = openID;
        SPUtil.saveString("openID", Constant.openID);
    }

    /**
     * 获取open id
     */
    public static String getOpenID() {
        // Same null-tolerant check as getXmlyUid.
        if (!TextUtils.isEmpty(openID)) {
            return openID;
        } else {
            openID = SPUtil.getString("openID");
            return openID;
        }
    }

    /**
     * 保存muse open id
     */
    public static void saveMuseOpenId(String museOpenId) {
        // Preferences only; no static field caches the muse open id, so getMuseOpenId reads
        // storage each time.
        SPUtil.saveString("open_muse_id", museOpenId);
    }

    /**
     * 获取muse open id
     */
    public static String getMuseOpenId() {
        return SPUtil.getString("open_muse_id");
    }

    /**
     * 保存第三方access_token
     */
    public static void saveThirdAccessToken(String thirdAccessToken) {
        // Persists the parameter itself, which is the same reference just stored in the field.
        Constant.third_access_token = thirdAccessToken;
        SPUtil.saveString("third_access_token", thirdAccessToken);
    }

    /**
     * 获取第三方access_token
     */
    public static String getThirdAccessToken() {
        if (!"".equals(third_access_token)) {
            return third_access_token;
        } else {
            third_access_token = SPUtil.getString("third_access_token");
            return third_access_token;
        }
    }

    /**
     * 保存第三方refresh_token
     */
    public static void saveThirdRefreshToken(String thirdRefreshToken) {
        Constant.third_refresh_token = thirdRefreshToken;
        SPUtil.saveString("third_refresh_token", thirdRefreshToken);
    }

    /**
     * 获取第三方refresh_token
     */
    public static String getThirdRefreshToken() {
        if (!"".equals(third_refresh_token)) {
            return third_refresh_token;
        } else {
            third_refresh_token = SPUtil.getString("third_refresh_token");
            return third_refresh_token;
        }
    }

    /**
     * 保存第三方uid
     */
    public static void saveThirdUid(String thirdUid) {
        Constant.third_uid = thirdUid;
        SPUtil.saveString("third_uid", Constant.third_uid);
    }

    /**
     * 获取第三方uid
     */
    public static String getThirdUid() {
        // Null-tolerant check, like getXmlyUid and getOpenID.
        if (!TextUtils.isEmpty(third_uid)) {
            return third_uid;
        } else {
            third_uid = SPUtil.getString("third_uid");
            return third_uid;
        }
    }

    /**
     * 保存app client id
     */
    public static void saveOvsClientId(String cId) {
        Constant.ovsClientId = cId;
        SPUtil.saveString("ovsClientId", Constant.ovsClientId);
    }

    /**
     * 获取app client id
     */
    public static String getOvsClientId() {
        // Reloaded while empty; once a client id is saved or loaded, later calls return the static
        // copy.
        if (!"".equals(ovsClientId)) {
            return ovsClientId;
        } else {
            ovsClientId = SPUtil.getString("ovsClientId");
            return ovsClientId;
        }
    }

    /**
     * 保存app secret
     */
    public static void saveOvsSecret(String secret) {
        Constant.ovsSecret = secret;
        SPUtil.saveString("ovsSecret", Constant.ovsSecret);
    }

    /**
     * 获取app secret
     */
    public static String getOvsSecret() {
        if (!"".equals(ovsSecret)) {
            return ovsSecret;
        } else {
            ovsSecret = SPUtil.getString("ovsSecret");
            return ovsSecret;
        }
    }

    /**
     * 保存user client id
     */
    public static void saveUClientId(String cId) {
        Constant.uClientId = cId;
        SPUtil.saveString("uClientId", Constant.uClientId);
    }

    /**
     * 获取user client id
     */
    public static String getUClientId() {
        if (!"".equals(uClientId)) {
            return uClientId;
        } else {
            uClientId = SPUtil.getString("uClientId");
            return uClientId;
        }
    }

    /**
     * 保存user secret
     */
    public static void saveUSecret(String secret) {
        Constant.uSecret = secret;
        SPUtil.saveString("uSecret", Constant.uSecret);
    }

    /**
     * 获取user secret
     */
    public static String getUSecret() {
        if (!"".equals(uSecret)) {
            return uSecret;
        } else {
            uSecret = SPUtil.getString("uSecret");
            return uSecret;
        }
    }

    /**
     * 保存mobile Id
     */
    public static void saveMobileId(String id) {
        Constant.mobileId = id;
        SPUtil.saveString("mobileId", Constant.mobileId);
    }

    /**
     * 获取mobile Id
     */
    public static String getMobileId() {
        if (!"".equals(mobileId)) {
            return mobileId;
        } else {
            mobileId = SPUtil.getString("mobileId");
            return mobileId;
        }
    }

    /**
     * 保存mobile device Id
     */
    public static void saveMobileDeviceId(String id) {
        // Field and preferences are written together, so getMobileDeviceId returns this value with
        // or without a reload.
        Constant.mobileDeviceId = id;
        SPUtil.saveString("mobileDeviceId", Constant.mobileDeviceId);
    }

    /**
     * 获取mobile device Id
     */
    public static String getMobileDeviceId() {
        if (!"".equals(mobileDeviceId)) {
            return mobileDeviceId;
        } else {
            mobileDeviceId = SPUtil.getString("mobileDeviceId");
            return mobileDeviceId;
        }
    }

    /**
     * 保存code
     */
    public static void saveAuthorizeCode(String code) {
        Constant.authorizeCode = code;
        SPUtil.saveString("authorizeCode", Constant.authorizeCode);
    }

    /**
     * 获取code
     */
    public static String getAuthorizeCode() {
        if (!"".equals(authorizeCode)) {
            return authorizeCode;
        } else {
            authorizeCode = SPUtil.getString("authorizeCode");
            return authorizeCode;
        }
    }

    /**
     * 保存userID
     */
    public static void saveUserID(int uID) {
        // Kept in both the field and preferences, but getUserID ignores the field and reads
        // preferences.
        Constant.userID = uID;
        SPUtil.saveInt("userID", uID);
    }

    /**
     * 获取userID
     */
    public static int getUserID() {
        // Always reloads, overwriting the field on every call; before any save, the value is
        // SPUtil.getInt's default for a missing key.
        userID = SPUtil.getInt("userID");
        return userID;
    }

    /**
     * 保存临时的音箱信息
     */
    public static void saveTempSpeakerInfo(SpeakerInfo sInfo) {
        // Held only in memory until saveSpeakerInfo runs; a null argument makes that later call do
        // nothing.
        tempSpeakerInfo = sInfo;
    }

    /**
     * 保存临时保存音箱信息
     */
    public static void saveSpeakerInfo() {
        // Does nothing without a pending SpeakerInfo. Each value goes through its own saver, so
        // both the static fields and preferences update. The pending object stays set until
        // clearSpeakerInfo.
        if (tempSpeakerInfo != null) {
            // Mapping: sn to speakerSn, version to speakerVersion, osVersion to romVersion,
            // speakerId and speakerDeviceId to their namesakes, model to speakerMode.
            saveSpeakerSn(tempSpeakerInfo.sn);
            saveSpeakerVersion(tempSpeakerInfo.version);
            saveRomVersion(tempSpeakerInfo.osVersion);
            saveSpeakerId(tempSpeakerInfo.speakerId);
            saveSpeakerDeviceId(tempSpeakerInfo.speakerDeviceId);
            saveSpeakerMode(tempSpeakerInfo.model);
        }
    }

}
