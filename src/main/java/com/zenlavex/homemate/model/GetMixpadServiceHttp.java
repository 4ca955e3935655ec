/*
 * Fetches a JSON document over HTTPS and hands the parsed MixpadService to a subclass.
 * startGetMixpadService sends one asynchronous GET, and every outcome it handles ends in
 * onGetMixpadServiceResult. A parsed, non-null object is reported as 0. An empty body, a null
 * parse, a parse exception or a transport failure is reported as 1 with null.
 */
package com.zenlavex.homemate.model;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.bo.MixpadService;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import cz.msebera.android.httpclient.Header;

public abstract class GetMixpadServiceHttp {
    public static final String TAG = GetMixpadServiceHttp.class.getSimpleName();

    public void startGetMixpadService() {
        // Ports 80 and 443 are given explicitly to the client.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The timeout is in milliseconds, so 20000 is 20 seconds.
        client.setTimeout(20000);
        client.get("https://firmware.vendor.example/service/mixpadService.json", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String returnString = new String(responseBody);
                MyLogger.commLog().i(returnString);
                // An empty body is reported as failure without trying to parse it.
                if (returnString.length() == 0) {
                    onGetMixpadServiceResult(1, null);
                } else {
                    Gson gson = new Gson();
                    try {
                        // Gson returns null for a whitespace-only body, which falls to the else
                        // branch below.
                        MixpadService mixpadService = gson.fromJson(returnString, MixpadService.class);
                        if (mixpadService != null) {
                            onGetMixpadServiceResult(0, mixpadService);
                        } else {
                            onGetMixpadServiceResult(1, null);
                        }
                    } catch (RuntimeException e) {
                        // Malformed JSON throws Gson's JsonSyntaxException, which is a
                        // RuntimeException, so it lands here and is reported as 1.
                        e.printStackTrace();
                        onGetMixpadServiceResult(1, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode + " arg3:" + error.getMessage() + " arg3:" + error.getCause());
                onGetMixpadServiceResult(1, null);
            }
        });
    }

    /**
     * A result of 0 always comes with a non-null object, and 1 always comes with null.
     */
    public abstract void onGetMixpadServiceResult(int result, MixpadService mixpadService);
}
