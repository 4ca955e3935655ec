/*
 * Three outcomes: onSuccess, onValidate and the inherited onError, so implementers handle all
 * three.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SecurityAgreementCallback extends BaseCallback {
    void onSuccess();

    void onValidate();
}
