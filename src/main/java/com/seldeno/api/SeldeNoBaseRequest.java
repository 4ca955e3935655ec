/*
 * Fixes the endpoint for the request classes here, which all extend it. On each send it stamps the
 * shared identification and signing fields before handing off to BaseHttpRequest. Every subclass's
 * request method calls super.request, so these fields are refreshed right before each HTTP call.
 */
package com.seldeno.api;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.util.EncryptUtil;
import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@RestMethodUrl("https://ir.api.example/")
@RestMethodExtUrlParam(value = "service")
public abstract class SeldeNoBaseRequest<T> extends BaseHttpRequest<T> {

    @OptionalParam("appId")
    public String appId = "android";
    @OptionalParam("sn")
    public String sn;
    @OptionalParam("sign")
    public String sign;
    @OptionalParam("source")
    public String source;

    @Override
    public void request(HttpCallBack<T> myCallBack) {
        setSource(KookongSDK.getSource());
        setAppId(KookongSDK.getAPPID());

        // A fresh random UUID with its four hyphens removed gives a 32-character hex sn, so each
        // send gets a new value.
        setSn(UUID.randomUUID().toString().replace("-", ""));

        // sign must be computed after sn is set, because it is derived from the new sn keyed with
        // the app key. Reversing the two steps would sign the previous sn.
        try {
            String signValue = EncryptUtil.getHmacSHA1Hex(sn, KookongSDK.getAppKey());
            setSign(signValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            MyLogger.hlog().e(e);
        }

        super.request(myCallBack);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
