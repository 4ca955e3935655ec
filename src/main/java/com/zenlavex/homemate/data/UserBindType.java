/*
 * Int codes 0 to 3 for bind actions; binding lists email then phone, while changing lists phone
 * then email.
 */
package com.zenlavex.homemate.data;

public class UserBindType {

    /**
     * 绑定邮箱
     */
    public static final int BIND_EMAIL = 0;
    /**
     * 绑定手机
     */
    public static final int BIND_PHONE = 1;
    /**
     * 更改绑定手机
     */
    public static final int CHANGE_PHONE = 2;
    /**
     * 更改绑定邮箱
     */
    public static final int CHANGE_EMAIL = 3;

}
