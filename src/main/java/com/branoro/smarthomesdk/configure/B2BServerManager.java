/*
 * Sends device requests to the cloud through the app's shared API service and reports each outcome
 * to an MSmartDataCallback. bindDeviceB2B builds a JSON body with a msgId, a houseId and a data
 * object, posts it to the bind endpoint and reports the resulting device code. The fields in that
 * data object depend on whether the device data came from a third party. deviceTransport wraps a
 * payload for one device under a msgId from getMsgID, posts it to the transport endpoint and
 * reports the reply field. Both methods return at once, and results arrive only through the
 * callback.
 */
package com.branoro.smarthomesdk.configure;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.utils.SecondGateWayUtils;

import app.http.error.BaseObserver2;
import lib.net.rx.http.client.ResultTransformer;
import app.network.api.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class B2BServerManager {

    public static final String TAG = "B2BServerManager";

    /**
     * Posts a bind request and reports either the bound device code through callback.onComplete or
     * the failure message through callback.onError; the request runs on the IO scheduler and the
     * callback is invoked on the Android main thread.
     */
    public static void bindDeviceB2B(int deviceType, final String deviceID, final String deviceSN,
                                     final String name, final String formatCode, final String modelNumber,
                                     final boolean dataFromThird, int devAppId, final String verificationCode,
                                     final String desc, final String houseId, String msgID,
                                     final MSmartDataCallback callback) {
        Logger2.tag(TAG).debug("bindDevice deviceSN" + deviceSN);

        JSONObject jsonObject = new JSONObject();
        JSONObject valueObject = null;
        // A null msgID is sent as "0", so msgId is always present in the body.
        if (msgID == null) {
            msgID = "0";
        }
        try {
            jsonObject.put("msgId", msgID);
            jsonObject.put("houseId", houseId);

            // The inner try keeps msgId and houseId in the body even if building the data object
            // fails, and the request is still posted in either case.
            try {
                valueObject = new JSONObject();
                // Locally sourced data sends modelNumber as model and deviceID as devCode;
                // third-party data sends formatCode as model, deviceID as identifier and
                // modelNumber separately as modelNum.
                if (!dataFromThird) {
                    valueObject.put("model", modelNumber);
                    valueObject.put("devCode", deviceID);
                    valueObject.put("devAppId", devAppId);
                    valueObject.put("sn", deviceSN);
                    valueObject.put("devName", name);
                    valueObject.put("devType", deviceType);
                } else {
                    valueObject.put("devType", deviceType);
                    valueObject.put("model", formatCode);
                    valueObject.put("devName", name);
                    // A null or empty model number is sent as "0".
                    if (TextUtils.isEmpty(modelNumber)) {
                        valueObject.put("modelNum", "0");
                    } else {
                        valueObject.put("modelNum", modelNumber);
                    }
                    valueObject.put("sn", deviceSN);
                    valueObject.put("identifier", deviceID);
                    valueObject.put("devAppId", devAppId);
                    // verificationCode is added only when it is non-empty, so otherwise the key is
                    // left out rather than sent empty.
                    if (!TextUtils.isEmpty(verificationCode)) {
                        valueObject.put("verificationCode", verificationCode);
                    }
                    // Devices that SecondGateWayUtils recognises from their serial number also
                    // carry ver 3.
                    boolean isSecondGateWay = SecondGateWayUtils.isSecondGateWayDevice(deviceSN);
                    if (isSecondGateWay) {
                        valueObject.put("ver", 3);
                    }
                }
                jsonObject.put("data", valueObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag(TAG).debug("bindDevice:" + jsonObject.toString());
        AppConfig.getInstance().getApiService()
                .post("/sl/home/device/bind", jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<DataResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                        errorMessage.setErrorMessage(e.getMessage());
                        callback.onError(errorMessage);
                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        // There are three outcomes: no data returns the deviceID that was sent; a
                        // JSON object returns its devCode, which optString gives as an empty
                        // string when the key is missing; data that is not JSON falls back to the
                        // deviceID that was sent.
                        String resultDevCode = dataResponse.getData();
                        if (TextUtils.isEmpty(resultDevCode)) {
                            callback.onComplete(deviceID);
                        } else {
                            try {
                                JSONObject jsonObject1 = new JSONObject(resultDevCode);
                                resultDevCode = jsonObject1.optString("devCode");
                                callback.onComplete(resultDevCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onComplete(deviceID);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the message ID from the current time in milliseconds and the SDK user ID, so two
     * calls for the same user within the same millisecond give the same value.
     */
    public static String getMsgID() {
        return System.currentTimeMillis() + SDKContext.getInstance().getUserID();
    }

    /**
     * Sends sendData as the payload to one device addressed by its ID and reports the device's
     * reply string; unlike bindDeviceB2B it sets no schedulers here, and the response passes
     * through ResultTransformer before the observer sees it.
     */
    public static void deviceTransport(String sendData, final String deviceID, final MSmartDataCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", getMsgID());
            JSONObject data = new JSONObject();
            data.put("idType", 0); // idType 0: devId
            data.put("devId", deviceID);
            data.put("payload", sendData);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConfig.getInstance().getApiService()
                .post("b2bgateway/device/transport", jsonObject)
                .compose(new ResultTransformer())
                .subscribe(new BaseObserver2<DataResponse>() {
                    @Override
                    public void onNext(DataResponse dataResponse) {
                        // The data must parse as a JSON object with a non-empty reply; an empty
                        // reply and unparseable data both go to onError with code 9999, told apart
                        // only by their message.
                        String data = dataResponse.getData();
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String reply = jsonObject1.optString("reply");
                            if (!TextUtils.isEmpty(reply)) {
                                callback.onComplete(reply);
                            } else {
                                callback.onError(new MSmartErrorMessage(9999,"reply is empty",null));
                            }
                        } catch (JSONException e) {
                            callback.onError(new MSmartErrorMessage(9999,"json exception",null));
                        }
                    }

                    @Override
                    public boolean handleServerHttpException(ServerHttpException exception) {
                        // Server HTTP errors are passed on with the server's own error code and
                        // message, and true is returned to BaseObserver2 after the callback has
                        // been told.
                        callback.onError(new MSmartErrorMessage(exception.getErrorCode(),exception.getMessage(),null));
                        return true;
                    }
                });
    }

}
