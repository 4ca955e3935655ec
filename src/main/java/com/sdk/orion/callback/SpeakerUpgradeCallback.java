/*
 * Parses the body twice with Gson: first as SpeakerUpgradeBean only to read the code, then, for
 * code 200, the whole body into the subclass's type argument T. Anything else, including parse
 * errors, yields null after the stack trace is printed, so failures never throw from here.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.LogData;
import com.h.o.OnResponseListener;
import com.h.o.Response;
import com.sdk.orion.bean.RequestBean;
import com.sdk.orion.bean.SpeakerUpgradeBean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class SpeakerUpgradeCallback<T> implements OnResponseListener<T> {

    public static final int SUCCESS_CODE = 200;

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onStartForLog(int what, LogData logData) {

    }

    @Override
    public void onRequest(RequestBean request) {

    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onFinishForLog(int what, LogData logData) {

    }

    @Override
    public T parseNetworkResponse(Response response) {
        try {
            // If response.get() is null, toString throws and the catch returns null.
            String json = response.get().toString();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            SpeakerUpgradeBean speakerUpgradeBean = new Gson().fromJson(json, SpeakerUpgradeBean.class);
            // The full body, not a data field, is converted into T, so T must model the whole
            // envelope.
            if (speakerUpgradeBean.getCode() == SUCCESS_CODE) { // 解析返回的数据
                return new Gson().fromJson(json, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSucceedForLog(T response, LogData logData) {

    }

    @Override
    public void onFailedForLog(int what, String response, LogData logData) {

    }
}
