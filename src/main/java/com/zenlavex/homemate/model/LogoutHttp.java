/*
 * Posts a logout form with a token and reports the server's error code and message. The JSON reply
 * is read for errorCode and errorMessage. An empty body or unparsable JSON leaves the defaults of
 * 1 and an empty message. A transport failure reports ErrorCode.SOCKET_EXCEPTION. Both callbacks
 * end in onLogoutResult.
 */
package com.zenlavex.homemate.model;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销接口.
 */
public abstract class LogoutHttp {

    public static final String TAG = LogoutHttp.class.getSimpleName();

    public void startLogout(String token){
        MyLogger.commLog().d("startlogout");
        // Uses the default client constructor, without the port arguments used elsewhere.
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 20 seconds.
        client.setTimeout(20000);
        RequestParams params = new RequestParams();
        // Both entries are sent as form parameters of the POST.
        params.put("Content-Type", "multipart/form-data");
        params.put("token", token);
        client.post("https://app.vendor.example/logout", params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String returnString = new String(responseBody);
                MyLogger.commLog().i(returnString);
                // 1 is reported whenever the body yields no usable code.
                int errorCode = 1;
                String errorMessage="";
                if (returnString.length() != 0) {
                    JSONObject json = null;
                    try {
                        // If parsing fails, json stays null and the field block below is skipped.
                        json = new JSONObject(returnString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                    if (json != null) {
                        try {
                            // errorCode is assigned before errorMessage is read, so a reply of
                            // {"errorCode":0} with no message reports 0 and an empty message.
                            errorCode = json.getInt("errorCode");
                            errorMessage = json.getString("errorMessage");
                            MyLogger.commLog().i(errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLogger.commLog().e(e);
                        }
                    }
                }
                onLogoutResult(errorCode,errorMessage);
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode);
                // The HTTP status code is only logged and not passed to the caller.
                onLogoutResult(ErrorCode.SOCKET_EXCEPTION,"");
            }
        });
    }

    public abstract void onLogoutResult(int errorCode, String errorMessage);
}
