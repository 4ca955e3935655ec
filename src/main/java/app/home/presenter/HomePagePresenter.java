/*
 * Drives the home page. Most methods build one request from FamilyApiFacade, OblatixApi or the
 * device cache, subscribe it on the io scheduler, deliver results on the Android main thread to a
 * new subscriber and register the Disposable with addDisposable. Camera and device-info results
 * get a computed device_status before they reach the view, and getDeviceInfo also writes the
 * result into the device cache.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.smarthomelib.presenter.HomePageContract;
import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.oblatix.OblatixApi;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.util.FamilyListParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 首页
 *
 */
public class HomePagePresenter extends HomePageContract.HomePagePresenter<HomePageFragment> {

  @Override
  public void refreshHomeData() {
    // A refresh reloads only the device list, passing false for isFamilyFetched.
    getDeviceList(false);
  }

  @Override
  public void getDeviceList(boolean isFamilyFetched) {
    // The current family id is captured when the request is built.
    Disposable disposable = FamilyApiFacade.fetchDevicesByMaster(
            HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DeviceListSubscriber(this, isFamilyFetched));
    addDisposable(disposable);
  }

  /**
   * 切换绑定的mixpad中的family
   */
  @Override
  public void switchMixPadFamily() {
    Logger2.debug("switchMixPadFamily()");
    // Read once, so switchFamily and FamilyInfoMapper use the same family even if the cache
    // changes meanwhile.
    int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
    // FamilyInfoMapper's request starts only after switchFamily emits; an error in switchFamily
    // skips it and reaches FamilySwitchSubscriber.
    addDisposable(FamilyApiFacade.switchFamily(familyId)
        .flatMap(new FamilyInfoMapper(this, familyId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new FamilySwitchSubscriber(this)));
  }

  /**
   * 获取场景列表
   */
  @Override
  public void getSceneList() {
    Disposable disposable = FamilyApiFacade.fetchSceneList(
            HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), -999)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new SceneListSubscriber(this));
    addDisposable(disposable);
  }

  @Override
  public void getOpenedDeviceList(String area) {
    Disposable disposable = FamilyApiFacade.fetchArea(area)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new WeatherSubscriber(this));
    addDisposable(disposable);
  }

  /**
   * 获取打开的设备列表
   */
  @Override
  public void getHomeWeather() {
    // The cache read sits in Observable.create so subscribeOn moves it to an io thread.
    Disposable disposable = Observable.create((ObservableEmitter<HashMap<String, Object>> e) -> {
      HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getOpenedDevices();
      e.onNext(deviceMap);
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new OpenedDeviceListSubscriber(this));
    addDisposable(disposable);
  }

  /**
   * 获取萤石云摄像头在线状态
   */
  @Override
  public void refreshCameraOnlineStatus(List<HashMap<String, Object>> deviceMapList) {
    // Only devices whose modelId is camera-oblatix are queried; with flatMap, replies may arrive out
    // of order and each one is emitted separately.
    addDisposable(Observable.fromIterable(deviceMapList)
            .filter(deviceMap -> TextUtils.equals("camera-oblatix", MapUtils.getString("modelId", deviceMap)))
            .flatMap(deviceMap -> {
              // The identifier entry serves as the device code sent to OblatixApi.
              String oblatixDevCode = MapUtils.getString("identifier", deviceMap);
              return OblatixApi.getDevice(oblatixDevCode)
                      .map(new DeviceStatusMapper(deviceMap));
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CameraOnlineSubscriber(this)));
  }

  /**
   * 设置萤石对应的设备的状态
   */
  public static HashMap applyDeviceStatus(HashMap deviceMap, String data) throws Exception {
    // A non-JSON data string makes this throw JSONException, which in the Rx map step becomes an
    // error event.
    JSONObject jsonObject = new JSONObject(data);
    // optInt gives 0 when status is missing or not numeric.
    int status = jsonObject.optInt("status");
    // status must hold a fastjson JSONObject or be absent; if absent, the map is returned
    // unchanged.
    com.alibaba.fastjson.JSONObject mapStatus = (com.alibaba.fastjson.JSONObject) deviceMap.get("status");
    if (mapStatus != null) {
      mapStatus.put("onlineStatus", status);
      deviceMap.put("status", mapStatus);
      // Example: reply {"status":1} sets onlineStatus to 1, then device_status is recomputed from
      // the updated map.
      String deviceStatus = DeviceStatusHelper.getDeviceStatus(deviceMap);
      deviceMap.put("device_status", deviceStatus);
    }
    return deviceMap;
  }

  /**
   * 获取对应设备的信息
   */
  @Override
  public void getDeviceInfo(String devCode) {
    addDisposable(FamilyApiFacade.fetchDevice(devCode)
            .map(dataResponse -> {
              Logger2.debug("getDeviceInfo:" + dataResponse.getData());
              // Parsing, the status computation and the cache update all happen here, before the
              // map is handed to the main thread.
              HashMap<String, Object> deviceMap = FamilyListParser.parseDeviceInfo(dataResponse.getData());
              String deviceStatus = DeviceStatusHelper.getDeviceStatus(deviceMap);
              deviceMap.put("device_status", deviceStatus);
              HomeCaches.DeviceCache.getInstance().updateDevice(deviceMap);
              return deviceMap;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new HomeDeviceInfoSubscriber(this)));
  }
}
