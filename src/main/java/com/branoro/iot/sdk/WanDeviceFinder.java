/*
 * Asks the cloud server for a device by serial number and random code, polling until one comes
 * back, a timeout fires or stop is called. run picks queryOverseasDevice or queryCnDevice by
 * MideaSDK.IS_OVERSEAS and waits 3 seconds after each miss. A delayed message 1 on handler, seen
 * in onMessage, ends the search. running and callback are volatile; the loop reads them, and
 * onMessage and stop write them. A found device goes to callback.onComplete and a timeout to
 * callback.onError.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.http.response.HttpTextResponseHandler;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class WanDeviceFinder extends DeviceFinderTask {
    /**
     * run sets this true; a found device, the timeout, an interrupt or stop clears it. The loop
     * checks it before each query.
     */
    public volatile boolean running;
    /**
     * Milliseconds before message 1 ends the search, counted from the start of run.
     */
    public int timeout;
    public String randomCode;
    /**
     * When true, the CN request adds forceValidRandomCode and the overseas request adds
     * verify=true.
     */
    public boolean verify = false;

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * A null or all-zero SN, like this default, is treated as unset by both queries.
     */
    public String deviceSn = "00000000000000000000000000000000";
    public volatile MideaDataCallback<MideaDevice> callback;

    /**
     * 设置需要查找的设备SN
     *
     * @param deviceSn 设备SN
     * @return WanDeviceFinder
     */
    public WanDeviceFinder setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }


    /**
     * Builds a JSON request on the common host. The SN is AES-128 encrypted with the data IV and a
     * key made of the first 16 characters of SecurityUtils.encodeMD5, applied to the app id, or to
     * the app key when IS_XIAOMEI. Returns a device from the first applianceList entry of a 200
     * response; any other outcome gives null, which makes run try again.
     */
    public final MideaDevice queryCnDevice() {
        //country host
        MideaHttpRequestWrapper reqWrapper = HttpReqWrapperFactory.getInstance()
                .getReqWrapper(HttpReqWrapperFactory.ServerType.Type_MAS, MideaSDK.getInstance().getIotCommonHost());
        String commander = ServerUrls.COMMAND_APPLIANCE_SN_AP_EXISTS;
        if (MideaSDK.IS_XIAOMEI){
            // In IS_XIAOMEI mode the command path has its v2 segment replaced with v1.
            commander = commander.replace("v2","v1");
        }
        MideaHttpJsonRequest mideaHttpJsonRequest = reqWrapper.getJsonRequest(commander);
        MideaHttpJsonBody mideaHttpJsonBody = reqWrapper.getBaseBody();
        // body parameters
        String query_cn_sn = this.deviceSn;
        // Removing every '0' leaves an empty string only for zero-only input, so both "000" and ""
        // become the 32-zero SN.
        if (null==query_cn_sn||query_cn_sn.replaceAll("0", "").equals(""))
            query_cn_sn = "00000000000000000000000000000000";
        MideaSDK.getInstance().getDataKey();
        String dataIV = MideaSDK.getInstance().getDataIV();
        String clientID = MideaSDK.getInstance().getAppId();
        mideaHttpJsonBody.addValue("clientId", clientID);
        String set_key = clientID;
        if (MideaSDK.IS_XIAOMEI){
            set_key = MideaSDK.getInstance().getAppKey();
            set_key = SecurityUtils.encodeMD5(set_key).substring(0,16);
        }else{
            set_key = SecurityUtils.encodeMD5(set_key).substring(0,16);
        }
        if (verify) {
            mideaHttpJsonBody.addValue("forceValidRandomCode", true);
        }
        mideaHttpJsonBody.addValue("sn", SecurityUtils.encodeAES128(query_cn_sn, set_key, dataIV));
        String randomCodeTemp = randomCode;
        // The random code is sent lowercased; null or empty is sent as an empty string.
        if (!TextUtils.isEmpty(randomCodeTemp)) randomCodeTemp = randomCodeTemp.toLowerCase();
        else randomCodeTemp = "";
        mideaHttpJsonBody.addValue("randomCode", randomCodeTemp);
        SdkLogger.info("Start find wan device  mideaHttpJsonBody = " + mideaHttpJsonBody.toString());
        mideaHttpJsonRequest.setBodyJson(mideaHttpJsonBody);
        MideaDevice device = null;
        HttpResponse httpRsp = mideaHttpJsonRequest.submitPost(null, null).getResponse();
        if (httpRsp != null && httpRsp.getCode() == 200) {
            MideaResponseBody responseBody = (MideaResponseBody) httpRsp.getBody();
            SdkLogger.info("--->COMMAND_APPLIANCE_SN_AP_EXISTS:" + responseBody.toString());
            JSONObject jsonObject = responseBody.getData();
            SdkLogger.info("--->isopen jsonObject:" + jsonObject);
            // A missing data object or list leaves device null; JSON errors are logged and also
            // give null.
            if (jsonObject != null && jsonObject.has("applianceList")) {
                try {
                    JSONArray resultArray = jsonObject.getJSONArray("applianceList");
                    if (resultArray.length() > 0) {
                        //当前大小码 有 应该 获取第0个即可
                        String applianceCode = resultArray.getJSONObject(0).optString("applianceCode");
                        String verificationCode = resultArray.getJSONObject(0).optString("verificationCode");
                        device = new MideaDevice();
                        device.setDeviceID(applianceCode);
                        device.setVerificationCode(verificationCode);
                    }
                } catch (Exception e) {
                    SdkLogger.error(e.getMessage());
                }
            }
        }else if(httpRsp != null) {
            // For a non-200 response the body is logged only when it is a stream; the result stays
            // null.
            Object body = httpRsp.getBody();
            if (body instanceof InputStream) {
                InputStream bodyStream = (InputStream) body;
                HttpTextResponseHandler responseHandler = new HttpTextResponseHandler();
                try {
                    String responseText = responseHandler.handleResponseBody(bodyStream);
                    SdkLogger.info("responseCode=" + httpRsp.getCode() + " responseText:" + responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return device;
    }

    public interface WanFinderListener {
        /**
         * Default no-op, so implementers need not override it.
         */
        default void onWanDeviceFound(String sn) {
        }
    }

    public boolean isVerify() {
        return verify;
    }

    // 轮询服务器查找设备，直到找到、超时或被停止
    @Override
    public void run() {
        // The timeout is scheduled once, before the first query, so slow requests count against
        // it.
        running = true;
        handler.sendEmptyMessageDelayed(1, timeout);
        SdkLogger.info("Start find wan device by randomCode = " + randomCode + " device sn:" + deviceSn);
        while (running) {
            MideaDevice device;
            if (MideaSDK.IS_OVERSEAS) {
                device = queryOverseasDevice();
            } else {
                device = queryCnDevice();
            }

            // Removing message 1 keeps the timeout from reporting an error after a success.
            if (device != null) {
                running = false;
                handler.removeMessages(1);
                SdkLogger.info("Found device in server\uff1a" + device.toString());
                SdkLogger.debug("\u6d4b\u8bd5\u8981\u770b", "\u5e7f\u57df\u7f51\u67e5\u627e\u6210\u529f" + device.toString());
                onDeviceFound(device);
            } else {
                // A miss waits 3000 ms before the next query; an interrupt ends the loop without
                // notifying the callback.
                try {
                    TimeUnit.MILLISECONDS.sleep(3000);
                    SdkLogger.info("Not found device in server,will continue found!");
                } catch (InterruptedException e) {
                    running = false;
                    SdkLogger.info(e.toString());
                }
            }
        }
    }

    /**
     * 设置广域网设备绑定前期操作回调函数
     *
     * @param callback 回调函数
     * @return 广域网设备绑定前期操作管理器
     */
    public WanDeviceFinder setCallback(MideaDataCallback<MideaDevice> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends form parameters rather than JSON. The SN is encrypted with the data key and IV, and an
     * unset SN is sent as 32 zeros without encryption. The random code is sent as given, and the
     * result is read from result.applianceList, with the verification code taken from its
     * randomCode field.
     */
    public final MideaDevice queryOverseasDevice() {
        // 设置请求URI
        MideaHttpRequestWrapper commander = HttpReqWrapperFactory.getInstance().getReqWrapper(HttpReqWrapperFactory.ServerType.Type_MAS, MideaSDK.getInstance().getIotCommonHost());
        SignedHttpRequest mideaHttpJsonRequest = commander.getFormRequest(ServerUrls.COMMAND_APPLIANCE_SN_AP_EXISTS_OVERSEAS);
        mideaHttpJsonRequest.addParam("src", MideaSDK.getInstance().getAppSrc());
        mideaHttpJsonRequest.addParam("sessionId", MideaSDK.getInstance().getSessionID());
        mideaHttpJsonRequest.addParam("appId", MideaSDK.getInstance().getAppId());

        String query_sn = this.deviceSn;
        if (query_sn == null || query_sn.replaceAll("0", "").equals("")) {
            mideaHttpJsonRequest.addParam("sn", "00000000000000000000000000000000");
        } else {
            mideaHttpJsonRequest.addParam("sn", SecurityUtils.encodeAES128(query_sn, MideaSDK.getInstance().getDataKey(), MideaSDK.getInstance().getDataIV()));
        }

        String randomCodeTemp = randomCode;
        mideaHttpJsonRequest.addParam("randomCode", randomCodeTemp);
        if (verify) {
            mideaHttpJsonRequest.addParam("verify", "true");
        }
        HttpResponse httpRsp = mideaHttpJsonRequest.submitPost(null, null).getResponse();

        MideaDevice device = null;
        if (httpRsp != null && httpRsp.getCode() == 200) {
            Object body = httpRsp.getBody();
            if (body instanceof MideaResponseBody) {
                MideaResponseBody responseBody = (MideaResponseBody) body;
                JSONObject jsonObject = responseBody.getData();
                try {
                    // If data or result is missing, the exception is caught and printed and null
                    // is returned.
                    JSONArray resultArray = jsonObject.getJSONObject("result").getJSONArray("applianceList");
                    if (resultArray != null && resultArray.length() > 0) {
                        //当前大小码 有 应该 获取第0个即可
                        String applianceCode = resultArray.getJSONObject(0).optString("applianceCode");
                        String verificationCode = resultArray.getJSONObject(0).optString("randomCode");
                        device = new MideaDevice();
                        device.setDeviceID(applianceCode);
                        device.setVerificationCode(verificationCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(httpRsp != null) {
            Object body = httpRsp.getBody();
            if (body instanceof InputStream) {
                InputStream bodyStream = (InputStream) body;
                HttpTextResponseHandler responseHandler = new HttpTextResponseHandler();
                try {
                    String responseText = responseHandler.handleResponseBody(bodyStream);
                    SdkLogger.info("responseCode=" + httpRsp.getCode() + " responseText:" + responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return device;
    }

    /**
     * 设置查找的randomCode
     *
     * @param randomCode 注册序列号
     * @return 广域网设备查找管理器
     */
    public WanDeviceFinder setRandomCode(String randomCode) {
        this.randomCode = randomCode;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     * @return 广域网设备查找管理器
     */
    public WanDeviceFinder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置Context
     *
     * @param context 调用getApplicationContext()获取的Context
     * @return 广域网设备查找管理器
     */
    public WanDeviceFinder setContext(Context context) {
        // Stores nothing; it only returns this so calls can be chained.
        return this;
    }

    /**
     * 设置查找结果回调
     *
     * @param listener 查找结果监听
     * @return 广域网设备查找管理器
     */
    public WanDeviceFinder setListener(WanFinderListener listener) {
        // Stores nothing; it only returns this so calls can be chained.
        return this;
    }

    // 超时消息：停止查找并回调错误
    @Override
    public boolean onMessage(Message msg) {
        // Only message 1 while still running counts as a timeout. It clears running so the loop
        // stops at its next check, then reports error -1. Returning true marks every message as
        // handled.
        int what = msg.what;

        if (what == 1 && running) {
            running = false;
            notifyError(new MideaErrorMessage(-1, "Find wan device timeout!", null));
        }

        return true;
    }

    /**
     * Clears running and drops the callback, so a query in flight or a later timeout reports to no
     * one. The queued timeout message is ignored by onMessage once running is false.
     */
    public boolean stop() {
        running = false;
        callback = null;
        return true;
    }

    /**
     * The volatile callback is read once into a local, so a stop that nulls the field between the
     * check and the call can't cause a NullPointerException.
     */
    public void onDeviceFound(MideaDevice device) {
        running = false;
        MideaDataCallback<MideaDevice> callback = this.callback;
        if (callback != null) {
            callback.onComplete(device);
        }
    }


    /**
     * Same single read of the volatile callback as onDeviceFound; onError is reached through the
     * MideaBaseCallback type.
     */
    public final void notifyError(MideaErrorMessage errorMsg) {
        MideaBaseCallback callback = this.callback;
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

}
