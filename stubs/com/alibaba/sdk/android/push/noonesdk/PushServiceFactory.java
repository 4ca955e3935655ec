// Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push, not served): hands out the push service.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

  private static final CloudPushService SERVICE = new CloudPushService();

  public static CloudPushService getCloudPushService() {
    return SERVICE;
  }
}
