/*
 * Holds an asset version number and the file URLs of two bundled HTML pages, each built from the
 * Android asset base URL.
 */
package app.constants;

/**
 * Web页面跳转协议相关常量
 */

public class WebUrls {
    public static final int ASSET_VERSION_CODE = 11;

    public static final String ASSET_BASE_URL = "file:///android_asset/";
    public static final String USER_AGREEMENT_URL = ASSET_BASE_URL + "userAgreement.html";
    public static final String LAW_POLICY_URL = ASSET_BASE_URL + "lawPolicy.html";
}
