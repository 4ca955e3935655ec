/*
 * Once the status check passes, calls Constant.saveSpeakerInfo() to persist the chosen speaker and
 * then notifies the subclass.
 */
package com.sdk.orion.callback;

import com.sdk.orion.utils.Constant;

public abstract class UploadSelectedSpeakerCallback extends JustStateCallBack {

    @Override
    public void onSucceed(String response) {
        // 缓存用户所选择的音箱信息
        Constant.saveSpeakerInfo();
        onResponse();
    }

    public abstract void onResponse();

}
