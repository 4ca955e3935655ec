// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push, not served): the push channel of this install.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

  private final String deviceId = UUID.randomUUID().toString().replace("-", "");

  /** The id the push cloud knows this install by. */
  public String getDeviceId() {
    return deviceId;
  }

  /** Opens the channel; with no push cloud here, it is open at once. */
  public void register(Context context, CommonCallback callback) {
    if (callback != null) {
      callback.onSuccess(deviceId);
    }
  }
}
