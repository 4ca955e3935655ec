/*
 * Base callback that receives a failure as an MSmartErrorMessage.
 */
package com.branoro.smarthomesdk.configure.callback;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;

public interface MSmartErrorCallback {
    void onError(MSmartErrorMessage error);
}
