/*
 * Abstract BaseCallback whose onSuccess receives the DoorLockKeyInfo that a key deletion reports
 * on.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;

public abstract class DoorLockDeleteKeyCallback implements BaseCallback {

    public abstract void onSuccess(DoorLockKeyInfo keyInfo);
}
