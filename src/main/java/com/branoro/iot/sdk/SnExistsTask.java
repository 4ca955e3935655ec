/*
 * Asks the cloud whether a serial number is known, and runs as a Runnable. run picks the overseas
 * form request or the domestic JSON request by the SDK's IS_OVERSEAS flag. It passes true to the
 * callback only when the server answers with HTTP 200. Both requests send the serial AES-encrypted
 * (except the overseas zero string) along with randomCode, and forceVerify adds one extra field to
 * either request.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.security.SecurityUtils;

public class SnExistsTask implements Runnable {

    public String sn;
    public String randomCode;
    public boolean forceVerify = false;
    /**
     * volatile so that run sees a clearCallback made on another thread; once the callback is
     * cleared, run still performs the request but reports nothing.
     */
    public volatile SnExistsTask.ResultCallback callback;

    public SnExistsTask(String sn, String randomCode, boolean forceVerify) {
        this.randomCode = randomCode;
        this.forceVerify = forceVerify;
        // An empty sn becomes a string of 32 '0' characters, which both checks treat as the
        // no-serial case.
        if (TextUtils.isEmpty(sn)) {
            this.sn = "00000000000000000000000000000000";
        } else {
            this.sn = sn;
        }

    }

    public SnExistsTask setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        boolean success = MideaSDK.IS_OVERSEAS ? this.checkSnOverseas() : this.checkSnDomestic();
        if (callback != null) {
            callback.onResult(success);
        }
    }

    //国外
    public final boolean checkSnOverseas() {
        MideaHttpRequestWrapper wrapper = HttpReqWrapperFactory.getInstance().getReqWrapper(HttpReqWrapperFactory.ServerType.Type_MAS, MideaSDK.getInstance().getIotCommonHost());
        SignedHttpRequest request = wrapper.getFormRequest(ServerUrls.COMMAND_APPLIANCE_SN_AP_EXISTS_OVERSEAS);
        request.addParam("src", MideaSDK.getInstance().getAppSrc());
        request.addParam("sessionId", MideaSDK.getInstance().getSessionID());
        request.addParam("appId", MideaSDK.getInstance().getAppId());

        String encryptData;
        // A serial made only of '0' characters is sent as that zero string without encryption; any
        // other serial is AES-128 encrypted with the SDK data key and IV.
        if (sn.replaceAll("0", "").equals("")) {
            encryptData = "00000000000000000000000000000000";
        } else {
            encryptData = SecurityUtils.encodeAES128(sn, MideaSDK.getInstance().getDataKey(), MideaSDK.getInstance().getDataIV());
        }
        request.addParam("sn", encryptData);
        request.addParam("randomCode", randomCode);

        if (forceVerify) {
            request.addParam("verify", "true");
        }

        HttpResponse hr = request.submitPost(null, null).getResponse();
        boolean success = hr != null && hr.getCode() == 200;
        return success;
    }

    //国内
    public final boolean checkSnDomestic() {
        MideaHttpRequestWrapper request = HttpReqWrapperFactory.getInstance().getReqWrapper(HttpReqWrapperFactory.ServerType.Type_MAS, MideaSDK.getInstance().getIotCommonHost());

        String url = ServerUrls.COMMAND_APPLIANCE_SN_AP_EXISTS;
        // When this flag is set, the path's v2 segment becomes v1, and further down the AES key
        // comes from the app key instead of the app id.
        if (MideaSDK.IS_XIAOMEI) {
            url = url.replace("v2", "v1");
        }

        MideaHttpJsonRequest jsonRequest = request.getJsonRequest(url);
        MideaHttpJsonBody body = request.getBaseBody();

        String sessionKey = MideaSDK.getInstance().getDataKey();
        String sessionIV = MideaSDK.getInstance().getDataIV();

        String encryptData = null;
        if (!TextUtils.isEmpty(sn)) {
            encryptData = sn;
        }
        // Unlike the overseas path, the zero string is encrypted here too, because the encryption
        // below applies to every value.
        if (encryptData == null || encryptData.replaceAll("0", "").equals("")) {
            encryptData = "00000000000000000000000000000000";
        }

        body.addValue("clientId", MideaSDK.getInstance().getAppId());

        if (MideaSDK.IS_XIAOMEI) {
            // The AES key is the first 16 characters of the MD5 string, paired with the SDK data
            // IV.
            sessionKey = SecurityUtils.encodeMD5(MideaSDK.getInstance().getAppKey()).substring(0, 16);
        } else {
            sessionKey = SecurityUtils.encodeMD5(MideaSDK.getInstance().getAppId()).substring(0, 16);
        }

        if (forceVerify) {
            body.addValue("forceValidRandomCode", true);
        }

        encryptData = SecurityUtils.encodeAES128(encryptData, sessionKey, sessionIV);
        body.addValue("sn", encryptData);
        body.addValue("randomCode", randomCode.toLowerCase());
        jsonRequest.setBodyJson(body);
        HttpResponse hr = jsonRequest.submitPost(null, null).getResponse();
        boolean success = hr != null && hr.getCode() == 200;
        return success;
    }

    /**
     * Always returns true. run checks the field after the request, so a cleared callback means the
     * result is dropped.
     */
    public boolean clearCallback() {
        this.callback = null;
        return true;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

}
