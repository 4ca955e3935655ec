/*
 * Holds the app's server-side settings for one factory and platform: colours, start-up seconds,
 * on/off flags for bar scanning and for SMS or email registration, third-party login keys and a
 * keyParam string holding JSON. Most values sit in public fields with plain accessors, keyed by
 * the string constants that name the server fields. Two values have no field; getTaobaoAuth and
 * getColourlifeAuth pull them out of keyParam through readKeyParamValue, which parses the JSON
 * again on every call. toString lists every field, then the superclass's string.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AppSetting
 * @Description: 服务器app对应的设置
 */
public class AppSetting extends BaseBo {

    public static final long serialVersionUID = 1094908997989779272L;
    //	服务器对应的字段
    public static final transient String ID = "id";
    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String PLATFORM = "platform";
    public static final transient String BG_COLOR = "bgColor";
    public static final transient String FONT_COLOR = "fontColor";
    public static final transient String TOPIC_COLOR = "topicColor";
    public static final transient String SECURITY_BG_COLOR = "securityBgColor";
    public static final transient String START_SEC = "startSec";
    public static final transient String SCAN_BAR_ENABLE = "scanBarEnable";
    public static final transient String SMS_REGISTER_ENABLE = "smsRegisterEnable";
    public static final transient String EMAIL_REGISTER_ENABLE = "emailRegisterEnable";
    public static final transient String QQ_AUTH = "qqAuth";
    public static final transient String WECHAT_AUTH = "wechatAuth";
    public static final transient String WEIBO_AUTH = "weiboAuth";
    /**
     * ENABLE and DISABLE are the 1 and 0 used by the int flags scanBarEnable, smsRegisterEnable
     * and emailRegisterEnable.
     */
    public static final transient int ENABLE = 1;
    public static final transient int DISABLE = 0;
    public static final transient String XIAOF_AUTHORITY = "xiaoFAuthority";
    public static final transient String A_MAP_KEY = "aMapKey";
    public static final transient String DALA_CORE_CODE = "daLaCoreCode";
    /**
     * Server key for keyParam, the JSON text that readKeyParamValue parses.
     */
    public static final transient String KEY_PARAM = "keyParam";
    /**
     * These two keys are looked up inside the keyParam JSON; no field of this class holds their
     * values.
     */
    public static final transient String TAOBAO_AUTH = "taobaoAppKey";
    public static final transient String COLOURLIFE_AUTH = "colorLifeAuthKey";
    /**
     * ID
     */
    public String id;

    /**
     * 厂商
     */
    public String factoryId;

    /**
     * 平台
     */
    public String platform;

    /**
     * 背景颜色16进制：如#FFFFFF
     */
    public String bgColor;

    /**
     * 字体颜色
     */
    public String fontColor;
    /**
     * 话题颜色
     */
    public String topicColor;

    /**
     * 安防的背景颜色
     */
    public String securityBgColor;
    /**
     * 开始时间秒数
     */
    public int startSec;

    /**
     * 是否支持扫条码功能：1-支持，0-不支持
     */
    public int scanBarEnable;

    /**
     * 是否支持短信注册功能：1-支持，0-不支持
     */
    public int smsRegisterEnable;

    /**
     * 是否支持邮箱注册功能：1-支持，0-不支持
     */
    public int emailRegisterEnable;

    /**
     * QQ登录认证
     */
    public String qqAuth;

    /**
     * 微信登录认证
     */
    public String wechatAuth;

    /**
     * 新浪微博登录认证
     */
    public String weiboAuth;

    /**
     * 小F的Ai操作权限
     */
    public String xiaoFAuthority;
    /**
     * 高德地图的key
     */
    public String aMapKey;
    /**
     * core Code
     */
    public String daLaCoreCode;
    /**
     * json格式保存多个参数，如：{"taobaoAppKey":""}
     */
    public String keyParam;

    public String getBgColor() {
        return bgColor;
    }

    public String getDaLaCoreCode() {
        return daLaCoreCode;
    }

    public int getEmailRegisterEnable() {
        return emailRegisterEnable;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getId() {
        return id;
    }

    public String getKeyParam() {
        return keyParam;
    }

    public String getPlatform() {
        return platform;
    }

    public String getQqAuth() {
        return qqAuth;
    }

    public int getScanBarEnable() {
        return scanBarEnable;
    }

    public String getSecurityBgColor() {
        return securityBgColor;
    }

    public int getSmsRegisterEnable() {
        return smsRegisterEnable;
    }

    public int getStartSec() {
        return startSec;
    }

    /**
     * 获取淘宝appKey
     *
     * @return 如果返回null说明没有该值
     */
    public String getTaobaoAuth() {
        // Returns null when keyParam is empty, lacks the text taobaoAppKey or is not valid JSON,
        // and an empty string when the text appears but not as a key.
        return readKeyParamValue(TAOBAO_AUTH);
    }

    public String getTopicColor() {
        return topicColor;
    }

    public String getWechatAuth() {
        return wechatAuth;
    }

    public String getWeiboAuth() {
        return weiboAuth;
    }

    public String getXiaoFAuthority() {
        return xiaoFAuthority;
    }

    /**
     * 从keyParam中读取colorLifeAuthKey
     *
     * @return 如果返回null说明没有该值
     */
    public String getColourlifeAuth() {
        // Same lookup as getTaobaoAuth, for the colorLifeAuthKey entry.
        return readKeyParamValue(COLOURLIFE_AUTH);
    }

    public String getaMapKey() {
        return aMapKey;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDaLaCoreCode(String daLaCoreCode) {
        this.daLaCoreCode = daLaCoreCode;
    }

    public void setEmailRegisterEnable(int emailRegisterEnable) {
        this.emailRegisterEnable = emailRegisterEnable;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setQqAuth(String qqAuth) {
        this.qqAuth = qqAuth;
    }

    public void setScanBarEnable(int scanBarEnable) {
        this.scanBarEnable = scanBarEnable;
    }

    public void setSecurityBgColor(String securityBgColor) {
        this.securityBgColor = securityBgColor;
    }

    public void setSmsRegisterEnable(int smsRegisterEnable) {
        this.smsRegisterEnable = smsRegisterEnable;
    }

    public void setStartSec(int startSec) {
        this.startSec = startSec;
    }

    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public void setWechatAuth(String wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public void setWeiboAuth(String weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public void setXiaoFAuthority(String xiaoFAuthority) {
        this.xiaoFAuthority = xiaoFAuthority;
    }

    public void setaMapKey(String aMapKey) {
        this.aMapKey = aMapKey;
    }

    /**
     * 读取json串中key对应的值
     *
     * @param key
     * @return 如果返回null说明没有该值或解析失败
     */
    private String readKeyParamValue(String key) {
        // Starts as null, so each early exit and the parse-failure path return null.
        String value = null;
        // A cheap text check before parsing: a null or empty keyParam, or one where the key string
        // appears nowhere, returns null without building a JSONObject. The check matches the key
        // anywhere in the text, so a key that shows up only inside a value still passes on to the
        // parse.
        if (TextUtils.isEmpty(keyParam) || !keyParam.contains(key)) {
            return value;
        }
        try {
            // A new JSONObject is built on each call, so repeated getter calls reparse the whole
            // keyParam string, and a change made through setKeyParam shows up on the next call.
            JSONObject jsonObject = new JSONObject(keyParam);
            // optString turns a non-string value into its text and gives an empty string when the
            // key is absent; for keyParam {"taobaoAppKey":"abc"} the taobao lookup returns abc,
            // while {"other":"taobaoAppKey"} passes the contains check and returns an empty
            // string.
            value = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    @Override
    public String toString() {
        // Appends super.toString() after the closing brace, so the output also carries whatever
        // the base class prints.
        return "AppSetting{" +
                "id='" + id + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", platform='" + platform + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", topicColor='" + topicColor + '\'' +
                ", securityBgColor='" + securityBgColor + '\'' +
                ", startSec=" + startSec +
                ", scanBarEnable=" + scanBarEnable +
                ", smsRegisterEnable=" + smsRegisterEnable +
                ", emailRegisterEnable=" + emailRegisterEnable +
                ", qqAuth='" + qqAuth + '\'' +
                ", wechatAuth='" + wechatAuth + '\'' +
                ", weiboAuth='" + weiboAuth + '\'' +
                ", xiaoFAuthority='" + xiaoFAuthority + '\'' +
                ", aMapKey='" + aMapKey + '\'' +
                ", daLaCoreCode='" + daLaCoreCode + '\'' +
                ", keyParam='" + keyParam + '\'' +
                "} " + super.toString();
    }
}
