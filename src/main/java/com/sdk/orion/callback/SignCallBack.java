/*
 * Extracts the sign string from a SignBean-shaped body and hands it on as the parsed result; no
 * status code is checked. Its lifecycle and log hooks are no-ops.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.LogData;
import com.h.o.OnResponseListener;
import com.h.o.Response;
import com.sdk.orion.bean.RequestBean;
import com.sdk.orion.bean.SignBean;

import com.google.gson.Gson;

public abstract class SignCallBack implements OnResponseListener<String> {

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

    /**
     * An empty body, missing data or a missing sign each yield the empty string rather than null,
     * so callers test for emptiness.
     */
    @Override
    public String parseNetworkResponse(Response response) throws Exception {

        Object json = response.get();
        String content = json.toString();
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SignBean signBean = new Gson().fromJson(content, SignBean.class);
        // Both checks are needed because data and its sign can each be absent.
        if (signBean.getData() != null) {
            if (signBean.getData().getSign() != null) {
                return signBean.getData().getSign();
            }
        }
        return "";
    }

    @Override
    public void onSucceedForLog(String response, LogData logData) {

    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {

    }
}
