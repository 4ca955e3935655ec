package com.sdk.orion.utils;

/**
 * 内容合作页面action
 *
 */
public class ContentUrlAcitons {

    /**
     * 我已购的action拼接路径
     */
    public static final String MY_PURCHASED = "/h5content/myOrder";

    /**
     * 搜索action拼接路径
     */
    public static final String MY_SEARCH = "/h5content/search";

    /**
     * 二级搜索action拼接路径
     */
    public static final String MY_SUB_SEARCH = "/h5content/subSearch";
}
