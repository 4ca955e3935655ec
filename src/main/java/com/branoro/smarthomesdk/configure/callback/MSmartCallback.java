/*
 * Error callback extended with a completion signal that carries no result.
 */
package com.branoro.smarthomesdk.configure.callback;

public interface MSmartCallback extends MSmartErrorCallback {

    void onComplete();
}
