/*
 * Base parser for the token, authorization and registration callbacks. It reads an OvsBean
 * envelope, throws ErrorBean JSON for any code other than 200, and otherwise returns the data
 * field's text.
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

import java.lang.reflect.ParameterizedType;

/**
 * T is fixed to String here; data is returned raw unless a subclass's superclass carries a type
 * argument other than String, which it is then parsed into.
 */
public abstract class StringCallBack implements OnResponseListener<String> {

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
        // A missing or non-numeric code makes parseInt throw NumberFormatException rather than the
        // ErrorBean exception.
        int code = Integer.parseInt(ovsBean.getCode());
        if (code == 200) {
            //解析具体实体类
            if (ovsBean.getData() != null) {
                String data = ovsBean.getData().toString();
                // For example, AuthorizeCallBack extends StringCallBack, which is not generic, so
                // its superclass is no ParameterizedType and data comes back raw; the same holds
                // for an anonymous subclass of AuthorizeCallBack.
                if (!(getClass().getGenericSuperclass() instanceof ParameterizedType)
                        || ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]
                        == String.class) {
                    // T是String类型
                    return data;
                } else if (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0] != null) {
                    // T是JavaBean类型
                    return new Gson().fromJson(data, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                }
            }
        } else {
            // The message is fixed, so the server's desc is not carried over, unlike in
            // JsonCallback.
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, "\u6570\u636e\u89e3\u6790\u5f02\u5e38")));
        }
        // Reached when code is 200 but data is null.
        return null;
    }

    @Override
    public void onSucceedForLog(String response, LogData logData) {

    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {

    }
}
