/*
 * On any broadcast, writes the shield-completed status (1001) under the shield status key in
 * SharedPrefs, whatever the intent holds.
 */
package com.branoro.smart.ezopensdk.mideaex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.smart.ezopensdk.mideaex.model.EZCameraConstants;

import app.base.utils.SharedPrefs;

/**
 * 摄像机屏蔽操作广播
 *
 */

public class ShieldOperationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefs.putInt(context,EZCameraConstants.LOCAL_CAMERA_SHIELD_OPERATION_STATUS_KEY,EZCameraConstants.LOCAL_CAMERA_SHIELD_COMPLETED);
    }
}
