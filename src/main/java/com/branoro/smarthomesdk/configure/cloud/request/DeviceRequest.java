/*
 * Builds device-related cloud requests on top of the logged-in base request. They cover activating
 * a device, listing the devices of one home or of all homes, sending a transparent command to a
 * device, and checking whether a serial number exists. The ReqContext methods pair a built request
 * with a JsonResolver for the response class and the build's POST method. Serial numbers are
 * AES-128 encoded with the data key from SDKContext, except an all-zero serial in the existence
 * check.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.cloud.response.ActiveDevResult;
import com.branoro.smarthomesdk.configure.cloud.response.ApplianceSNApExistsResult;
import com.branoro.smarthomesdk.configure.cloud.response.DeviceTransparentResult;
import com.branoro.smarthomesdk.configure.cloud.response.FamilyDevListResult;
import com.branoro.smarthomesdk.configure.network.JsonResolver;
import com.branoro.smarthomesdk.configure.network.http.HttpResultResolver;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import app.smart.core.util.log.Logger2;

public class DeviceRequest extends BaseRequest implements ServerApiUrls.DeviceApiUrls {
    public static final String TAG = DeviceRequest.class.getSimpleName();

    public final String FLAG_ACCEPT = "1";
    public final String FLAG_NOT_ACCEPT = "2";

    public DeviceRequest() {
        super();
    }

    /**
     * deviceSn is sent as referSn and networkSn as applianceSn, both encoded with the data key;
     * the other values are sent as passed in.
     */
    public HttpRequest getDevActiveRequest(String homeID, String networkSn, String deviceSn, String deviceName, String codeType, String modelNumber) {
        HttpRequest httpRequest = getBaseLoginedRequest("appliance/active");
        httpRequest.addRequestParam("referSn", SecurityUtils.encodeAES128(deviceSn, mSDKContext.getDataKey()));
        //设备编码
        httpRequest.addRequestParam("applianceSn", SecurityUtils.encodeAES128(networkSn, mSDKContext.getDataKey()));
        // 设备所属家庭组
        httpRequest.addRequestParam("homegroupId", homeID);
        // 设备名称
        httpRequest.addRequestParam("applianceName", deviceName);
        // 设备类型
        httpRequest.addRequestParam("applianceType", codeType);
        // 设备型号
        httpRequest.addRequestParam("modelNumber", modelNumber);

        return httpRequest;
    }

    /**
     * The three-argument RequestContext constructor signs the parameters already present, so any
     * parameter added to the request afterwards is not covered by the sign.
     */
    public RequestContext<ActiveDevResult> getDevActiveReqContext(String homeID, String networkSn, String deviceSn, String deviceName, String codeType, String modelNumber) {
        HttpRequest request = getDevActiveRequest(homeID, networkSn, deviceSn, deviceName, codeType, modelNumber);
        HttpResultResolver<ActiveDevResult> resultResolver = new JsonResolver<>(ActiveDevResult.class);
        return new RequestContext<>(request, resultResolver, HTTP_METHOD);
    }

    public HttpRequest getFamilyDevListRequest(String homeID) {
        HttpRequest httpRequest = getBaseLoginedRequest("appliance/list/get");
        httpRequest.addRequestParam("homegroupId", homeID);
        return httpRequest;
    }

    public RequestContext<FamilyDevListResult> getFamilyDevListReqContext(String homeID) {
        HttpRequest request = getFamilyDevListRequest(homeID);
        HttpResultResolver<FamilyDevListResult> resultResolver = new JsonResolver<>(FamilyDevListResult.class);
        return new RequestContext<>(request, resultResolver, HTTP_METHOD);
    }

    /**
     * Carries only the logged-in base parameters and no home id.
     */
    public HttpRequest getAllFamilyDevRequest() {
        return getBaseLoginedRequest("appliance/home/list/get");
    }


    public HttpRequest getDevTransparentRequest(String order, String deviceId) {
        HttpRequest request = getBaseLoginedRequest("appliance/transparent/send");
        request.addRequestParam("applianceId", deviceId);
        // funId is fixed to "0000" for every transparent send, and order is sent unencoded as
        // passed in.
        request.addRequestParam("funId", "0000");
        request.addRequestParam("order", order);

        return request;
    }

    public RequestContext<DeviceTransparentResult> getDevTransparentReqContext(String order, String deviceId) {
        HttpRequest request = getDevTransparentRequest(order, deviceId);
        HttpResultResolver<DeviceTransparentResult> reslover = new JsonResolver<>(DeviceTransparentResult.class);
        return new RequestContext<>(request, reslover, HTTP_METHOD);
    }


    public HttpRequest getApplianceSNApExists(String deviceSn, String randomCode) {
        Logger2.tag(TAG).d("getApplianceSNApExists sn : " + deviceSn + " , randomCode : " + randomCode);
        HttpRequest request = getBaseLoginedRequest("appliance/sn/apExists");
        // appId is added here on top of the session parameters, unlike the other device requests
        // in this class.
        request.addRequestParam("appId", mAppID);
        // Example: "0000" strips to an empty string and is sent as is, while "00A1", an empty sn
        // or a null sn is passed to encodeAES128.
        if (!TextUtils.isEmpty(deviceSn) && TextUtils.isEmpty(deviceSn.replaceAll("0", ""))) {
            // 全为0的sn不加密，直接传入
            request.addRequestParam("sn", deviceSn);
        } else {
            request.addRequestParam("sn", SecurityUtils.encodeAES128(deviceSn, mSDKContext.getDataKey()));
        }

        request.addRequestParam("randomCode", randomCode);

        return request;
    }

    public RequestContext<ApplianceSNApExistsResult> getApplianceSNApExistsReqContext(String deviceSn, String randomCode) {
        HttpRequest request = getApplianceSNApExists(deviceSn, randomCode);
        HttpResultResolver<ApplianceSNApExistsResult> reslover = new JsonResolver<>(ApplianceSNApExistsResult.class);
        return new RequestContext<>(request, reslover, HTTP_METHOD);
    }

}
