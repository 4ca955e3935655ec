/*
 * Holds three URL strings: pay_url, cdkey_url and default_url. The accessors are plain and do not
 * check the URL format, and any of the three may be null.
 */
package com.sdk.orion.bean;

/**
 * QQ音乐支付信息
 */
public class XiaoWeiPayInfoBean {

    public String pay_url;
    public String cdkey_url;
    public String default_url;

    public String getCdkey_url() {
        return cdkey_url;
    }

    public String getDefault_url() {
        return default_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setCdkey_url(String cdkey_url) {
        this.cdkey_url = cdkey_url;
    }

    public void setDefault_url(String default_url) {
        this.default_url = default_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
