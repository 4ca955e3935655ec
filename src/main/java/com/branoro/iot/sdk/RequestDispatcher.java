/*
 * Routes three request kinds through overloaded dispatch methods; the overload used is chosen at
 * compile time from the argument's static type.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;

public interface RequestDispatcher {
    void dispatch(MideaHttpJsonRequest request);
    void dispatch(SignedHttpRequest request);
    void dispatch(MideaHttpMultipleRequest request);
}
