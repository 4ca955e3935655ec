/*
 * Abstract BaseCallback that passes the keys returned by a key list query to onSuccess as a List
 * of DoorLockKeyInfo.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;

import java.util.List;

public abstract class DoorLockQueryKeyListCallback implements BaseCallback {

    public abstract void onSuccess(List<DoorLockKeyInfo> keyInfoList);
}
