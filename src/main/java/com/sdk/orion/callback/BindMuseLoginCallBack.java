/*
 * Unwraps a bind-login envelope itself: it reads the code, and on 200 with a non-null data field
 * parses that field into tokens, caches them with an expiry and the open id, then calls
 * onResponse.
 */
package com.sdk.orion.callback;

import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

import com.google.gson.Gson;

public abstract class BindMuseLoginCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        OvsBean ovsBean = new Gson().fromJson(response, OvsBean.class);
        // A missing or non-numeric code makes Integer.parseInt throw NumberFormatException before
        // any state is written.
        int code = Integer.parseInt(ovsBean.getCode());
        if (code == 200) {
            // With code 200 but no data, nothing is saved and onResponse is never called.
            if (ovsBean.getData() != null) {
                String data = ovsBean.getData().toString();
                // 保存Token
                BindLoginOrRefreshBean bindLoginOrRefreshBean = new Gson().fromJson(data, BindLoginOrRefreshBean.class);
                Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
                Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
                Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5 * 1000);
                Constant.saveMuseOpenId(bindLoginOrRefreshBean.getOpen_id());
                onResponse();
            }
        } else {
            // Any other code is reported by throwing, with the code and a fixed message serialized
            // as ErrorBean JSON.
            throw new IllegalStateException(
                    new Gson().toJson(new ErrorBean(code, "\u6570\u636e\u89e3\u6790\u5f02\u5e38")));
        }
    }

    public abstract void onResponse();

}
