/*
 * Asks the server over HTTP whether a device is online and reports one errorCode/online pair
 * through onOnlineResult. startCheckOnlie sends a GET with the uid as a query parameter and a 6000
 * ms timeout. The success handler parses a JSON body, while a transport failure is reported as
 * ErrorCode.SOCKET_EXCEPTION with state 0.
 */
package com.zenlavex.homemate.model;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.ServerUrlBuilder;
import com.zenlavex.homemate.data.ErrorCode;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckDeviceOnlineHttp {
    public abstract void onOnlineResult(int errorCode, int onoff);

    public void startCheckOnlie(String uid) {
        String url = ServerUrlBuilder.getServerUrl() + "getDeviceOnlineStatus?uid=" + uid;
        MyLogger.wulog().i("check online uid:" + uid + "，url：" + url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(6000);
        asyncHttpClient.get(url, new RequestParams(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                MyLogger.commLog().i(result);
                // These defaults are used when the body is empty or is not valid JSON: errorCode 1
                // and state 0.
                int errorCode = 1;
                int state = 0;
                if (result.length() != 0) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                    if (json != null) {
                        try {
                            // If errorCode parses but online is missing, the parsed errorCode is
                            // kept with state 0. For example, {"errorCode":0,"online":1} gives (0,
                            // 1) and {"errorCode":0} gives (0, 0).
                            errorCode = json.getInt("errorCode");
                            state = json.getInt("online");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyLogger.commLog().e(e);
                        }

                    }
                }
                // onOnlineResult is called once per response, whatever the parse outcome.
                onOnlineResult(errorCode, state);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                MyLogger.wulog().i("接口访问失败，statusCode为：" + throwable.getMessage());
                onOnlineResult(ErrorCode.SOCKET_EXCEPTION, 0);
            }
        });
    }
}
