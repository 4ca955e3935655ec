/*
 * On a confirmed logout, blanks the stored mobile id, mobile device id, speaker id and speaker
 * device id, then notifies the subclass.
 */
package com.sdk.orion.callback;

import com.sdk.orion.utils.Constant;

public abstract class LogoutCallBack extends JustStateCallBack {
    @Override
    public void onSucceed(String response) {
        Constant.saveMobileId("");
        Constant.saveMobileDeviceId("");
        Constant.saveSpeakerId("");
        Constant.saveSpeakerDeviceId("");
        onResponse();
    }

    public abstract void onResponse();

}
