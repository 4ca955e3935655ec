package com.zenlavex.homemate.data;

/**
 * Description :公司信息
 */
public class CompanyInfo {
    /**
     * Lower-case identifier string; any comparison against it is case sensitive as written.
     */
    public static final String ZENLAVEX = "zenlavex";//域名
}
