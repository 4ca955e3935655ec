/*
 * Each call builds a JSONObject body headed by a msgId, posts it to a fixed path through the app's
 * shared API service, and hands back the Observable so the caller can subscribe and read the
 * DataResponse. A JSONException while building is only printed, and the body is still posted with
 * the fields set before the failure.
 */
package com.branoro.smarthomesdk.model.apiservice;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.utils.SecondGateWayUtils;

import app.network.api.AppConfig;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Smart-home cloud requests of the configure flow: binding a configured device to a house, and
 * asking which gateway answered a soft-AP random code.
 */
public class SHHttpDataApi {

    /**
     * Same body as B2BServerManager.bindDeviceB2B: local data sends "model" = modelNumber, third
     * party data sends "model" = formatCode and "modelNum".
     */
    public static Observable<DataResponse> bindDevice(int deviceType, String deviceID, String deviceSN,
                                                      String name, String formatCode, String modelNumber,
                                                      boolean dataFromThird, int devAppId, String verificationCode,
                                                      String houseId, String msgID) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null msgID is sent as the string "0", so the field is never missing.
            jsonObject.put("msgId", msgID == null ? "0" : msgID);
            jsonObject.put("houseId", houseId);
            JSONObject valueObject = new JSONObject();
            valueObject.put("devType", deviceType);
            valueObject.put("devName", name);
            valueObject.put("sn", deviceSN);
            valueObject.put("devAppId", devAppId);
            // For local data the device id goes as devCode; for third-party data the same id goes
            // as identifier.
            if (!dataFromThird) {
                valueObject.put("model", modelNumber);
                valueObject.put("devCode", deviceID);
            } else {
                valueObject.put("model", formatCode);
                // An empty or null model number is sent as "0" rather than left out.
                valueObject.put("modelNum", TextUtils.isEmpty(modelNumber) ? "0" : modelNumber);
                valueObject.put("identifier", deviceID);
                if (!TextUtils.isEmpty(verificationCode)) {
                    // The key is added only when the code is non-empty; otherwise data has no
                    // verificationCode at all.
                    valueObject.put("verificationCode", verificationCode);
                }
                // Serials that contain MSGWG02 also get ver 3. Local-data binds never carry ver,
                // identifier or modelNum.
                if (SecondGateWayUtils.isSecondGateWayDevice(deviceSN)) {
                    valueObject.put("ver", 3);
                }
            }
            jsonObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/bind", jsonObject);
    }

    /**
     * The gateway that joined the cloud with this random code; data holds its devCode, sn,
     * modelNum, devName and verificationCode, or is empty while it has not come online.
     */
    public static Observable<DataResponse> getGatewayCodeByRandomCode(String randomCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The current time in ms serves as msgId, so two calls within the same ms share an id.
            jsonObject.put("msgId", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("randomCode", randomCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/gateway/randomcode/get", jsonObject);
    }
}
