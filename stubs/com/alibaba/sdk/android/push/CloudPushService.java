// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push, not served): the push channel of this install.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {

  private final String deviceId = UUID.randomUUID().toString().replace("-", "");

  /** The id the push cloud knows this install by. */
  public String getDeviceId() {
    return deviceId;
  }

  /** Opens the channel; with no push cloud here, it opens on the main thread's next turn. */
  public void register(Context context, CommonCallback callback) {
    if (callback != null) {
      // Never calls onFailed; the real registration goes online and can fail.
      new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceId));
    }
  }
}
