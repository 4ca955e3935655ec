/*
 * Turns an HTTP response stream into a response body made of a code, a message and a data object.
 * The stream is read as text and parsed as one JSON object. The code comes from "code" or, failing
 * that, from "errorCode", and the data value is normalized to a JSONObject.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.http.response.HttpTextResponseHandler;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MideaResponseParser extends ResponseBodyParser<MideaResponseBody> {

    @Override
    public MideaResponseBody handleResponseBody(InputStream responseBody)
            throws IOException, JSONException {
        String json = new HttpTextResponseHandler().handleResponseBody(responseBody);
        // A null or empty body gives null rather than a body object.
        if (json == null || json.length() <= 0) return null;

        // Integer.MIN_VALUE stays as the code when neither key is present or the value is not an
        // integer; that failure is only logged.
        int code = Integer.MIN_VALUE;
        String msg = null;
        JSONObject data = null;
        // This parse sits outside the try, so text that is not a JSON object throws JSONException
        // out of the method.
        JSONObject jsonObject = new JSONObject(json);
        try {
            // 一般的情况code参数
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            // 兼容errorCode的情况
            else if (jsonObject.has("errorCode")){
                code = jsonObject.getInt("errorCode");
            }
        } catch (Exception e) {
            SdkLogger.warn("HttpResponse", json + " , but throw Exception : " + e.getMessage());
        }

        if (jsonObject.has("msg")) {
            msg = jsonObject.getString("msg");
        }

        if (jsonObject.has("data")) {
            String tempDataStr = jsonObject.getString("data");
            // A JSON null reads back through getString as the text "null", so data stays null in
            // that case.
            if (tempDataStr != null && !tempDataStr.equals("null")) {
                Object tempData = jsonObject.get("data");
                if (tempData instanceof JSONObject) {
                    data = (JSONObject) tempData;
                } else if (tempData instanceof JSONArray) {
                    // An array is wrapped under a "data" key, e.g. [1,2] becomes {"data":[1,2]}.
                    data = new JSONObject();
                    data.put("data", tempData);
                }
                if (tempData instanceof String) {
                    // A string value is parsed again as a JSON object; numbers or booleans leave
                    // data null.
                    data = new JSONObject((String) tempData);
                }
            }
        } else {
            // With no "data" key, the whole response object, code and msg included, is used as the
            // data.
            data = jsonObject;
        }
        return new MideaResponseBody(code, msg, data);
    }
}
