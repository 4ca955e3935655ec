/*
 * ResultCallback fixed to a Boolean result, adding no members of its own.
 */
package com.branoro.iot.sdk.bluetooth.callback;

import com.branoro.iot.sdk.ResultCallback;

public interface IReStartCallback extends ResultCallback<Boolean> {

}
