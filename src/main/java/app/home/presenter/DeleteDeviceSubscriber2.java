/*
 * Starts the deletion of a single device: for a MixPad model it first sends an unbind request
 * through DeviceApi, then, in every case, emits true and completes. The emitted value does not
 * wait for or depend on the unbind result, which goes only to UnbindResultListener.
 */
package app.home.presenter;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import com.branoro.iot.sdk.AppContextHolder;
import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

/**
 * 删除设备 - MixPad设备需先调用欧瑞博接口删除
 */
public class DeleteDeviceSubscriber2 implements ObservableOnSubscribe<Boolean> {
  public final DeviceListPresenter owner;
  public final HashMap deviceMap;

  public DeleteDeviceSubscriber2(DeviceListPresenter owner, HashMap deviceMap) {
    this.owner = owner;
    this.deviceMap = deviceMap;
  }

  @Override
  public void subscribe(ObservableEmitter<Boolean> emitter) {
    if (HomeCaches.DeviceCache.getInstance().isMixpad(MapUtils.getString("modelId", deviceMap))) {
      String zenlavexUid = MapUtils.getString("zenlavexUid", deviceMap);
      DeviceApi.deleteDevice(UserCache.getCurrentUserName(AppContextHolder.getInstance().getContext()), zenlavexUid, new UnbindResultListener(this));
      // true is emitted right after deleteDevice returns, not after the unbind succeeds.
      emitter.onNext(true);
      emitter.onComplete();
    }else{
      emitter.onNext(true);
      emitter.onComplete();
    }
  }
}
