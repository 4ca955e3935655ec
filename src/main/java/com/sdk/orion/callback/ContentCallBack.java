/*
 * Parses responses that use a BaseContentBean envelope, where the status lives either in err or in
 * code, and converts the data field into the subclass's type argument T. The subclass must extend
 * ContentCallBack with a concrete type argument, because T is read back through reflection from
 * getClass().getGenericSuperclass().
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;
import com.sdk.orion.bean.BaseContentBean;
import com.sdk.orion.bean.ErrorBean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class ContentCallBack<T> extends SimpleResponseListener<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {

        Object json = response.get();
        String content = json.toString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        BaseContentBean ovsBean = new Gson().fromJson(content, BaseContentBean.class);
        int code;

        // Picks the status: when err is 1 the code field holds it, otherwise err itself is the
        // status. For example, err 0 gives status 0, err 1 with code 200 gives 200, and err 5
        // gives 5, which throws below.
        if(ovsBean.getErr() == 1) {
            code = ovsBean.getCode();
            ovsBean.getMessage();

        }else{
            code = ovsBean.getErr();
            ovsBean.getMsg();
        }

        // Both 0 and 200 count as success and run the same extraction; a success with null data
        // falls through to return null.
        if(code == 0){
            if (ovsBean.getData() != null) {
                String data = ovsBean.getData().toString();
                try {
                    // If T is String the data text is returned as is; otherwise Gson deserializes
                    // it into T.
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
        }else if (code == 200) {
            if (ovsBean.getData() != null) {
                String data = ovsBean.getData().toString();
                try {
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
        }else {
            // Every other status is thrown as ErrorBean JSON carrying the status and a fixed
            // message.
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, "\u6570\u636e\u89e3\u6790\u5f02\u5e38")));
        }
        return null;
    }
}
