/*
 * Pass-through listener: parseNetworkResponse returns the body's string form with no status check,
 * and every lifecycle and log hook is a no-op, leaving subclasses to handle success and failure.
 * RefreshTokenCallback builds on it to parse token responses itself.
 */
package com.sdk.orion.callback;

import com.h.o.LogData;
import com.h.o.OnResponseListener;
import com.h.o.Response;
import com.sdk.orion.bean.RequestBean;

public abstract class JsonUCenterCallback implements OnResponseListener<String> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onRequest(RequestBean request) {
    }

    @Override
    public void onStartForLog(int what, LogData logData) {

    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    public void onFinishForLog(int what, LogData logData) {

    }

    @Override
    public String parseNetworkResponse(Response response) {
        Object json = response.get();
        return json.toString();
    }

    @Override
    public void onSucceedForLog(String response, LogData logData) {

    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {

    }
}
