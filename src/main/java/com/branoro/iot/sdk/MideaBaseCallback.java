/*
 * Declares the single error method that the SDK's other callbacks build on.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.entity.MideaErrorMessage;

/**
 * Base of the SDK's callbacks: the failure path.
 */
public interface MideaBaseCallback {

    void onError(MideaErrorMessage errMsg);
}
