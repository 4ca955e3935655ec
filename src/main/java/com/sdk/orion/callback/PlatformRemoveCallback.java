/*
 * Reads only code and desc from the body with org.json into a PlatformRemoveResponseBean, with no
 * success check, so the caller inspects the code. Empty bodies and parse failures both yield null.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;
import com.sdk.orion.bean.PlatformRemoveResponseBean;

import org.json.JSONObject;

/**
 * Description: 移除第三方平台的token
 */
public abstract class PlatformRemoveCallback<T> extends SimpleResponseListener<T> {
    @Override
    public T parseNetworkResponse(Response response) {
        try {
            String json = response.get().toString();

            if(TextUtils.isEmpty(json)) {
                return null;
            }

            PlatformRemoveResponseBean platformRemoveResponseBean = new PlatformRemoveResponseBean();

            JSONObject jsonObject = new JSONObject(json);

            int code = jsonObject.optInt("code");

            String desc = jsonObject.optString("desc");

            platformRemoveResponseBean.setCode(code);
            platformRemoveResponseBean.setDesc(desc);

            // Unchecked cast: T is expected to be PlatformRemoveResponseBean, and missing keys
            // arrive as 0 and the empty string.
            return (T) platformRemoveResponseBean;
        } catch (Exception e) {
            return null;
        }
    }
}
