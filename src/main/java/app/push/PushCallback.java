/*
 * Receives the result of cloud push channel initialization. On success it reads the device id
 * assigned by the push service, logs it, and posts it in a DeviceIdEvent on RxEventBus so
 * subscribers can pick it up. On failure it only logs the error code and message.
 */
package app.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.smart.home.application.SmartHomeApplication;

import app.event.RxEventBus;
import app.event2.DeviceIdEvent;
import timber.log.Timber;

public class PushCallback implements CommonCallback {
  public final SmartHomeApplication application;

  public PushCallback(SmartHomeApplication application) {
    this.application = application;
  }

  @Override
  public void onSuccess(String response) {
    // CloudPush 初始化成功
    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
    Timber.tag("sh_push").d("init cloudchannel success:" + deviceId);

    final DeviceIdEvent event = new DeviceIdEvent(deviceId);
    RxEventBus.getInstance().post(event);
  }

  @Override
  public void onFailed(String errorCode, String errorMessage) {
    Timber.tag("sc_push").d("init cloudchannel failed -- errorcode:" + errorCode +
	    " -- errorMessage:" + errorMessage);
  }
}
