/*
 * Holds one factory's app text for a single language: company contact details, start-up text, app
 * and shop names, SMS and email registration templates, and links for the agreement, shop,
 * feedback, open-source notice, update history and privacy terms. Each value is a public String
 * field with a getter and setter and no checks, so any of them may be null until set. The string
 * constants give the server key for each of the eighteen fields, and toString prints all eighteen
 * followed by the superclass's string.
 */
package com.zenlavex.homemate.bo;

public class AppSettingLanguage extends BaseBo {

    public static final long serialVersionUID = 1213750199572014260L;
    // 服务器对应的字段
    public static final transient String ID = "id";
    /**
     * Each key string matches its field name exactly, so a field's key can be read off its name.
     */
    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String LANGUAGE = "language";
    public static final transient String COMPANY_NAME = "companyName";
    public static final transient String COMPANY_CONTACT = "companyContact";
    public static final transient String COMPANY_TEL = "companyTel";
    public static final transient String COMPANY_MAIL = "companyMail";
    public static final transient String START_TXT = "startTxt";
    public static final transient String AGREEMENT_URL = "agreementUrl";
    public static final transient String SHOP_NAME = "shopName";
    public static final transient String SHOP_URL = "shopUrl";
    public static final transient String ADVICE_URL = "adviceUrl";
    public static final transient String APP_NAME = "appName";
    public static final transient String SMS_CTX = "smsCtx";
    public static final transient String EMAIL_CTX = "emailCtx";
    public static final transient String SOURCE_URL = "sourceUrl";
    public static final transient String UPDATE_HISTORY_URL = "updateHistoryUrl";
    /**
     * PRIVACY_URL is the last key; a new field needs its key here, its field and accessors, and an
     * entry in toString to appear when printed.
     */
    public static final transient String PRIVACY_URL = "privacyUrl";

    /**
     * ID
     */
    public String id;

    /**
     * 厂商
     */
    public String factoryId;

    /**
     * 语言
     */
    public String language;

    /**
     * 公司名称
     */
    public String companyName;

    /**
     * 联系人
     */
    public String companyContact;

    /**
     * 公司电话
     */
    public String companyTel;

    /**
     * 公司邮箱
     */
    public String companyMail;

    /**
     * 应用启动页文字信息
     */
    public String startTxt;

    /**
     * 使用协议网址
     */
    public String agreementUrl;

    /**
     * 商店名称
     */
    public String shopName;

    /**
     * 商店网址
     */
    public String shopUrl;
    /**
     * 意见反馈地址
     */
    public String adviceUrl;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 短信注册信息模版
     */
    public String smsCtx;

    /**
     * 邮箱注册信息模版
     */
    public String emailCtx;

    /**
     * 开源协议说明URL
     */
    public String sourceUrl;

    /**
     * 更新历史URL
     */
    public String updateHistoryUrl;

    /**
     * 隐私条款信息
     */
    public String privacyUrl;

    /**
     * Accessors follow the alphabetical order of field names, not declaration order, except for
     * privacyUrl, whose pair comes last.
     */
    public String getAdviceUrl() {
        return adviceUrl;
    }

    /**
     * Setters store the value as given, with no trimming or URL check, so an empty or malformed
     * address passes through unchanged.
     */
    public void setAdviceUrl(String adviceUrl) {
        this.adviceUrl = adviceUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCompanyContact() {
        return companyContact;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public void setCompanyMail(String companyMail) {
        this.companyMail = companyMail;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getEmailCtx() {
        return emailCtx;
    }

    public void setEmailCtx(String emailCtx) {
        this.emailCtx = emailCtx;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getSmsCtx() {
        return smsCtx;
    }

    public void setSmsCtx(String smsCtx) {
        this.smsCtx = smsCtx;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getStartTxt() {
        return startTxt;
    }

    public void setStartTxt(String startTxt) {
        this.startTxt = startTxt;
    }

    public String getUpdateHistoryUrl() {
        return updateHistoryUrl;
    }

    public void setUpdateHistoryUrl(String updateHistoryUrl) {
        this.updateHistoryUrl = updateHistoryUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public String toString() {
        // Prints each field as name='value'; string concatenation turns a null field into the text
        // null, so a record with only language set to en prints language='en' and, for example,
        // id='null'. super.toString() follows the closing brace and a space.
        return "AppSettingLanguage{" +
                "id='" + id + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", language='" + language + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyContact='" + companyContact + '\'' +
                ", companyTel='" + companyTel + '\'' +
                ", companyMail='" + companyMail + '\'' +
                ", startTxt='" + startTxt + '\'' +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", adviceUrl='" + adviceUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", smsCtx='" + smsCtx + '\'' +
                ", emailCtx='" + emailCtx + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", updateHistoryUrl='" + updateHistoryUrl + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                "} " + super.toString();
    }
}
