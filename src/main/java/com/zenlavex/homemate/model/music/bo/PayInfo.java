/*
 * Plain Serializable data holder with no logic.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * The WeChat Pay parameters of an order (WeChatOrder.payInfo), handed to the WeChat SDK's PayReq.
 */
public class PayInfo implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key "package" is a Java reserved word, so Gson maps it onto packageValue.
     */
    @com.google.gson.annotations.SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
