/*
 * Callback that delivers an AuthorityBleModel result through the generic ResultCallback contract.
 */
package com.branoro.iot.sdk.bluetooth.callback;

import com.branoro.iot.sdk.ResultCallback;
import com.branoro.iot.sdk.bluetooth.model.AuthorityBleModel;

public interface IAuthorityCallback extends ResultCallback<AuthorityBleModel> {
}
