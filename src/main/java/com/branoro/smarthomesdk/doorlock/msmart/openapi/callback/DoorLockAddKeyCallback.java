/*
 * Abstract BaseCallback for adding a key. It has a no-argument onSuccess and
 * onFingerInputProgress, which takes an int progress value.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockAddKeyCallback implements BaseCallback {

    public abstract void onSuccess();

    public abstract void onFingerInputProgress(int progress);

}
