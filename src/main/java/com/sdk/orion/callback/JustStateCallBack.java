/*
 * Status-only parser for calls whose payload is not needed: it checks that the envelope code is
 * 200 and otherwise throws ErrorBean JSON with a fixed message. On success the parsed result is
 * always null, so DeviceDeleteCallBack, LogoutCallBack, UploadSelectedSpeakerCallback and
 * VoidCallBack ignore their response argument and act on the state change alone.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.LogData;
import com.h.o.OnResponseListener;
import com.h.o.Response;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.bean.RequestBean;

import com.google.gson.Gson;

public abstract class JustStateCallBack implements OnResponseListener<String> {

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
    public String parseNetworkResponse(Response response) throws Exception {

        Object json = response.get();
        String content = json.toString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        OvsBean ovsBean = new Gson().fromJson(content, OvsBean.class);
        // A missing or non-numeric code makes parseInt throw NumberFormatException instead of the
        // ErrorBean exception.
        int code = Integer.parseInt(ovsBean.getCode());
        if (code != 200) {
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, "\u6570\u636e\u89e3\u6790\u5f02\u5e38")));
        }
        return null;
    }

    @Override
    public void onSucceedForLog(String response, LogData logData) {

    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {

    }
}
