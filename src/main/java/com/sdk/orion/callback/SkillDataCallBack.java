/*
 * Same envelope flow as JsonCallback, but converts the skillData field instead of data. Code 200
 * with skillData yields it as a String or a Gson-parsed T, a success without skillData yields
 * null, and other codes throw ErrorBean JSON with a fixed message.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class SkillDataCallBack<T> extends SimpleResponseListener<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Object json = response.get();
        String content = json.toString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        OvsBean ovsBean = new Gson().fromJson(content, OvsBean.class);
        // A missing or non-numeric code makes parseInt throw NumberFormatException before the code
        // is compared.
        int code = Integer.parseInt(ovsBean.getCode());
        if (code == 200) {
            //解析具体实体类
            if (ovsBean.getSkillData() != null) {
                String skillData = ovsBean.getSkillData().toString();
                try {
                    // T comes from the subclass's generic superclass, so subclasses must extend
                    // SkillDataCallBack with a concrete type argument; for String the text is
                    // returned unchanged.
                    if (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]
                            == String.class) {
                        // T是String类型
                        return (T) skillData;
                    } else if (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0] != null) {
                        // T是JavaBean类型
                        return new Gson().fromJson(skillData, ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    }
                } catch (Exception e) {
                    // T是JavaBean类型
                    return new Gson().fromJson(skillData, ((ParameterizedType)SkillDataCallBack.class.getGenericSuperclass()).getActualTypeArguments()[0]);
                }
            }
        } else {
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, "\u6570\u636e\u89e3\u6790\u5f02\u5e38")));
        }
        return null;
    }

}
