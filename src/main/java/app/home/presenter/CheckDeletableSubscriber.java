/*
 * Decides, device by device, whether a list of device codes may be deleted, using each device's
 * modelId from the device cache. It emits either one error naming what blocks the delete or one
 * list of the codes that may go ahead. MixPad devices are unbound through DeviceApi during the
 * check and stay in the list.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import com.branoro.iot.sdk.AppContextHolder;
import app.home.data.HomeCaches;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 删除设备 - 检查是否能删除
 */
public class CheckDeletableSubscriber implements ObservableOnSubscribe<List<String>> {
  public final DeviceListPresenter owner;
  /**
   * Raw list; each element is cast to String when iterated.
   */
  public final List devCodes;

  public CheckDeletableSubscriber(DeviceListPresenter owner, List list) {
    this.owner = owner;
    this.devCodes = list;
  }

  @Override
  public void subscribe(ObservableEmitter<List<String>> emitter) {
    List<String> canDeleteDevCodeList = new ArrayList<>();
    // Air conditioner names; null until the first one is met.
    List<String> zb485CACList = null;
    for (String devCode : (List<String>)devCodes) {
      HashMap<String, Object> devMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
      // A blocked relay model ends the check at once; later codes are not examined.
      if (HomeCaches.DeviceCache.getInstance().isMixpadSwitch(MapUtils.getString("modelId", devMap))) {
        emitter.onError(new Throwable("不能删除欧瑞博继电器"));
        emitter.onComplete();
        return ;
      } else if (TextUtils.equals("remac.padSwitch.001", MapUtils.getString("modelId", devMap))) {
        emitter.onError(new Throwable("不能删除智慧屏继电器"));
        emitter.onComplete();
        return ;
      } else if (HomeCaches.DeviceCache.getInstance().isMixpad(MapUtils.getString("modelId", devMap))) {
        String zenlavexUid = MapUtils.getString("zenlavexUid", devMap);
        // The unbind is sent mid-loop, before later devices are checked; its result only reaches
        // UnbindMixPadListener, and the code is listed regardless.
        DeviceApi.deleteDevice(UserCache.getCurrentUserName(AppContextHolder.getInstance().getContext()), zenlavexUid, new UnbindMixPadListener(this));
        canDeleteDevCodeList.add(devCode);
        continue;
      } else if (DeviceStatusHelper.isAirConditionerModel(MapUtils.getString("modelId", devMap))) {
        if (null == zb485CACList) {
          zb485CACList = new ArrayList<>();
        }
        // Air conditioners are left out of the deletable list; their names are gathered into one
        // error.
        zb485CACList.add(MapUtils.getString("devName", devMap));
        continue;
      }
      canDeleteDevCodeList.add(devCode);
    }
    // 存在不能删除的空调设备时报错
    if ((null != zb485CACList && !zb485CACList.isEmpty())) {
      if (zb485CACList.size() == 1) {
        emitter.onError(new Throwable(String.format("不能删除%s设备", zb485CACList.get(0))));
      } else {
        // 不能删除的设备名称使用顿号(、)连接
        StringBuilder zb485SB = new StringBuilder();
        // Example: names A, B, C join as A、B、C, giving 不能删除A、B、C等设备; one name uses the shorter
        // message.
        for (int i = 0; i < zb485CACList.size(); i++) {
          zb485SB.append(zb485CACList.get(i));
          if ((i != zb485CACList.size() - 1)) {
            zb485SB.append("、");
          }
        }
        emitter.onError(new Throwable(String.format("不能删除%s等设备", zb485SB.toString())));
      }
      emitter.onComplete();
    } else {
      // An empty input list reaches here and emits an empty list.
      emitter.onNext(canDeleteDevCodeList);
      emitter.onComplete();
    }
  }
}
