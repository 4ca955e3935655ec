/*
 * Builds a PlatformResponseBean by hand with org.json rather than Gson. It copies code and desc
 * and, on code 200, adds a data bean whose contents depend on the bind flag. Any exception, such
 * as malformed JSON, yields null.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;
import android.util.Log;

import com.h.o.Response;
import com.h.o.SimpleResponseListener;
import com.sdk.orion.bean.PlatformResponseBean;

import org.json.JSONObject;

/**
 * Description: 检查是否绑定平台token的结果
 */
public abstract class PlatformCallback<T> extends SimpleResponseListener<T> {

    public static final int SUCCESS_CODE = 200;

    @Override
    public T parseNetworkResponse(Response response) {
        try {
            String json = response.get().toString();

            if(TextUtils.isEmpty(json)) {
                return null;
            }

            PlatformResponseBean platformResponseBean = new PlatformResponseBean();

            JSONObject jsonObject = new JSONObject(json);

            // optInt and optString default to 0 and the empty string when the keys are missing.
            int code = jsonObject.optInt("code");

            String desc = jsonObject.optString("desc");

            platformResponseBean.setCode(code);
            platformResponseBean.setDesc(desc);

            if (code == SUCCESS_CODE) {

                // If data is absent, optJSONObject returns null and the next call throws, which
                // the catch turns into a null result.
                JSONObject dataJson = jsonObject.optJSONObject("data");

                PlatformResponseBean.DataBean dataBean = new PlatformResponseBean.DataBean();

                // bind defaults to -1; any value other than 0 or 1 leaves data unset.
                int bind = dataJson.optInt("bind", -1);

                Log.d("test_platform", "bind : " + bind);

                // 如果是绑定了 则补充data信息
                if (bind == 1) {
                    dataBean.setBind(1);
                    dataBean.setThird_access_token(dataJson.optString("third_access_token"));
                    dataBean.setThird_refresh_token(dataJson.optString("third_refresh_token"));
                    dataBean.setThird_uid(dataJson.optString("third_uid"));
                    dataBean.setType(dataJson.optString("type"));

                    platformResponseBean.setData(dataBean);
                } else if (bind == 0) { // 如果没绑定则只记录未绑定状态
                    dataBean.setBind(0);
                    platformResponseBean.setData(dataBean);
                }
            }

            // Unchecked cast: T is expected to be PlatformResponseBean.
            return (T) platformResponseBean;
        } catch (Exception e) {
            return null;
        }
    }
}
