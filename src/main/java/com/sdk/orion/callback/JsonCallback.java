/*
 * Generic envelope parser: the body is read as an OvsBean. Code 200 with data yields the data
 * converted to the subclass's type argument T, and any other code throws. Unlike StringCallBack,
 * the thrown ErrorBean carries the server's own desc text.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<T> extends SimpleResponseListener<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Object json = response.get();
        String content = json.toString();
        // TextUtils.isEmpty covers both null and zero length, so an empty body yields null without
        // parsing.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        OvsBean ovsBean = new Gson().fromJson(content, OvsBean.class);
        int code = Integer.parseInt(ovsBean.getCode());
        if (code == 200) {
            //解析具体实体类
            if (ovsBean.getData() != null) {
                String data = ovsBean.getData().toString();
                try {
                    // T is read from the direct superclass of the runtime class, so the subclass
                    // must extend JsonCallback with a concrete type argument such as String or a
                    // bean class.
                    if (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]
                            == String.class) {
                        // T是String类型
                        return (T) data;
                    } else if (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0] != null) {
                        // T是JavaBean类型
                        return new Gson().fromJson(data, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    }
                } catch (Exception e) {
                    // T是JavaBean类型
                    return new Gson().fromJson(data, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                }
            }
        } else {
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, ovsBean.getDesc())));
        }
        // Reached when code is 200 but data is null.
        return null;
    }
}
