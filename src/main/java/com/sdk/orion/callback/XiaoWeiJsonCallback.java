/*
 * Turns a network response into an object of the subclass's type argument by reading the response
 * as text and parsing it as JSON with Gson; empty text or any exception gives null.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;
import android.util.Log;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

//数据处理类
public abstract class XiaoWeiJsonCallback<T> extends SimpleResponseListener<T> {
    @Override
    public T parseNetworkResponse(Response response) {
        String responseData = "";
        try {
            responseData = response.get().toString();
            Log.d("", "responseData : " + responseData);
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }
            Gson gson = new Gson();
            // The target type comes from the class's direct generic superclass, so a subclass must
            // declare a concrete argument, e.g. extends XiaoWeiJsonCallback<User>; otherwise the
            // cast throws and null is returned.
            return gson.fromJson(responseData, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
