/*
 * After the status check passes, clears the stored speaker id and speaker device id to empty
 * strings, then notifies the subclass.
 */
package com.sdk.orion.callback;

import com.sdk.orion.utils.Constant;

public abstract class DeviceDeleteCallBack extends JustStateCallBack {

    @Override
    public void onSucceed(String response) {
        Constant.saveSpeakerId("");
        Constant.saveSpeakerDeviceId("");
        onResponse();
    }

    public abstract void onResponse();


}
