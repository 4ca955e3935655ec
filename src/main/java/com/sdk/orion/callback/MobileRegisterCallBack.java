/*
 * Chains two requests. On a 200 envelope it caches the mobile and control-speaker ids from data,
 * then requests the user id with a GetUserIDCallback wrapping this object. That callback caches
 * the user and open ids and finally calls this onResponse.
 */
package com.sdk.orion.callback;

import com.sdk.orion.bean.MobileRegisterBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;

import com.google.gson.Gson;

public abstract class MobileRegisterCallBack extends StringCallBack {

    public static final int SUCCESS_CODE = 200;

    @Override
    public void onSucceed(String response) {
        OvsBean ovsBean = new Gson().fromJson(response, OvsBean.class);
        // Any other code is dropped here: neither onResponse nor onFailed is called.
        if (Integer.parseInt(ovsBean.getCode()) == SUCCESS_CODE) {
            MobileRegisterBean mobileRegisterBean = new Gson().fromJson(ovsBean.getData(), MobileRegisterBean.class);
            // 缓存 mobileDeviceId
            // 缓存 controlSpeakerDeviceId
            Constant.saveMobileId(mobileRegisterBean.getMobileId());
            Constant.saveMobileDeviceId(mobileRegisterBean.getMobileDeviceId());
            Constant.saveSpeakerId(mobileRegisterBean.getControlSpeakerId());
            Constant.saveSpeakerDeviceId(mobileRegisterBean.getControlSpeakerDeviceId());
            OrionClient.getInstance().getUserID(new GetUserIDCallback(this));
        }
    }

    public abstract void onResponse();

}
