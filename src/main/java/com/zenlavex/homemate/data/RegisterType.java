/*
 * Int codes for where an account comes from, running -2 and 0 through 9; -1 has no name, so
 * USE_NEW_ACCOUNT is the only negative value.
 */
package com.zenlavex.homemate.data;

public class RegisterType {
    /**
     * -2：使用新的账号登录<br/>
     * 0：注册用户<br/>
     * 1：微信用户<br/>
     * 2：QQ用户<br/>
     * 3：新浪用户<br/>
     * 4：百度用户<br/>
     * 5：facebook用户<br/>
     * 6：twitter用户<br/>
     * 7：whatsapp用户<br/>
     * 8：taobao用户<br/>
     */
    public static final int USE_NEW_ACCOUNT = -2;
    public static final int REGISTER_USER = 0;
    public static final int WEIXIN_USER = 1;
    public static final int QQ_USER = 2;
    public static final int SINA_USER = 3;
    public static final int BAIDU_USER = 4;
    public static final int FACEBOOK_USER = 5;
    public static final int TWITTER_USER = 6;
    public static final int WHATSAPP_USER = 7;
    public static final int TAOBAO_USER = 8;
    /**
     * COLOURLIFE_USER takes 9, one past TAOBAO_USER, and the javadoc list above stops at 8.
     */
    public static final int COLOURLIFE_USER = 9;
}
