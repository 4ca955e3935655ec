/*
 * Reports an outcome: the typed result on success, or a numeric code and message on failure.
 */
package com.branoro.iot.sdk;

public interface ResultCallback<T> {

    void onSuccess(T response);

    void onFail(int errorCode, String errorMessage);
}
