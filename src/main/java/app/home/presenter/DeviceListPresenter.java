/*
 * Presents a family's device list and turns user actions into requests. Each method builds an
 * RxJava chain that works on the IO scheduler, mostly delivers results on the Android main thread,
 * and hands the subscription to addDisposable. Device data is read from and written back to the
 * shared HomeCaches.DeviceCache. Per-room ordering is stored as a server preference under the key
 * deviceSort_<familyId>_<domainId>; three methods build this key, and it must match between them.
 * Outcomes reach the fragment through dedicated observer classes, which receive this presenter
 * together with the device code and the requested state.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.iot.sdk.AppContextHolder;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.oblatix.OblatixApi;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.smart.core.util.log.Logger2;
import app.util.FamilyListParser;
import app.base.core.common.utils.ToastUtils;

import com.branoro.smart.smarthomelib.presenter.DeviceListContract;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;
import com.zenlavex.homemate.api.DeviceApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceListPresenter extends DeviceListContract.DeviceListPresenter<DeviceListFragment> {

    /**
     * Sends the gateway defence on/off request off the main thread; GatewayDefenceObserver gets
     * the outcome together with the code and the requested state.
     */
    @Override
    public void controlGateway(String devCode, boolean isOn) {
        addDisposable(FamilyApiFacade.setGatewayDefence(devCode, isOn)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GatewayDefenceObserver(this, devCode, isOn)));
    }

    /**
     * Same threading and disposal as controlGateway, but goes through controlAppliance, and
     * DeviceControlSubscriber handles the response.
     */
    @Override
    public void controlAppliance(String devCode, boolean isOn) {
        addDisposable(FamilyApiFacade.controlAppliance(devCode, isOn)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceControlSubscriber(this, devCode, isOn)));
    }

    /**
     * Uses the switchDevice call instead of controlAppliance; otherwise it matches the other
     * control methods.
     */
    @Override
    public void controlSpecialAppliance(String devCode, boolean isOn) {
        addDisposable(FamilyApiFacade.switchDevice(devCode, isOn)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApplianceControlSubscriber(this, devCode, isOn)));
    }


    @Override
    public void controlZB485CACDevice(HashMap<String, Object> data
            , String modelId, String devCode, boolean isOn) {
        // The channel number comes from the model's device config under endpoint, not from the
        // data map passed in; the appliance id does come from that map.
        int channel_num = MapUtils.getInt("endpoint", DeviceStatusHelper.getDeviceConfig(modelId));
        String applianceId = MapUtils.getString("identifier", data);
        // 窗帘反向处理
        boolean powerStatus = isOn;
        // For the curtain model the sent state is inverted, but the subscriber still gets the
        // original flag: isOn true sends powerStatus false, yet GatewaySubDeviceSubscriber is told
        // true.
        if (TextUtils.equals(modelId, "zenlavex.curtain.001")) {
            powerStatus = !powerStatus;
        }
        addDisposable(FamilyApiFacade.controlSubDevice(modelId, devCode
                , applianceId, channel_num, powerStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GatewaySubDeviceSubscriber(this, devCode, channel_num, isOn)));
    }

    @Override
    public void switchGatewayDefence(HashMap<String, Object> item, String devCode, boolean isOn) {

        // The request is addressed to the master device found under item.master.devCode, while
        // devCode is only handed to the subscriber.
        String masterDevCode = MapUtils.getString("devCode", MapUtils.getMap("master", item));

        // The payload is built inside Observable.create so the JSONObject work runs on the IO
        // scheduler, and RxJava delivers a JSONException thrown here to the subscriber's onError.
        // The final shape is {topic, applianceid, data: {nodeid, modelid, plus branch fields}}.
        Disposable addSubscribe = Observable.<JSONObject>create(emitter -> {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObj = new JSONObject();

            String modelId = MapUtils.getString("modelId", item);

            // The cac.001 model is sent one endlist entry for endpoint 1, whose event carries the
            // full air-conditioner state as integers.
            if (TextUtils.equals(modelId, "midea.cac.001")) {

                jsonObject.put("topic", "/subdevice/control");

                JSONArray endListArray = new JSONArray();
                JSONObject endlist = new JSONObject();
                JSONObject event = new JSONObject();

                HashMap<String, Object> statusMap = MapUtils.getMap("status", item);

                // 除开关外，其余状态沿用当前值
                event.put("targetTempDecPoint", MapUtils.getInt("targetTempDecPoint", statusMap));
                event.put("windSpeed", MapUtils.getInt("windSpeed", statusMap));
                event.put("targetTemp", MapUtils.getInt("targetTemp", statusMap));
                event.put("OnOff", isOn ? 1 : 0);
                event.put("operationMode", MapUtils.getInt("operationMode", statusMap));
                event.put("currTemp", MapUtils.getInt("currTemp", statusMap));

                endlist.put("event", event);
                endlist.put("endPoint", 1);
                endListArray.put(endlist);

                dataObj.put("endlist", endListArray);
            } else if (TextUtils.equals(modelId, "midea.cac.201")) {
                jsonObject.put("topic", "/subdevice/multicontrol");

                JSONObject acattri_ctrl = new JSONObject();

                JSONArray aclist = new JSONArray();
                JSONObject aclist_item = new JSONObject();
                aclist_item.put("nodeid", MapUtils.getString("identifier", item));
                aclist_item.put("modelid", modelId);
                aclist_item.put("type", 7);
                aclist.put(aclist_item);
                acattri_ctrl.put("aclist", aclist);

                JSONObject event = new JSONObject();
                HashMap<String, Object> statusMap = MapUtils.getMap("status", item);

                // 开机时恢复上次的运行模式，关机时模式为 "0"
                String preRunMode = MapUtils.getString("run_mode_pre", statusMap);
                // When no previous mode is stored, turning on falls back to "4". For example, isOn
                // true with run_mode_pre "2" sends "2", with "" it sends "4", and isOn false sends
                // "0".
                event.put("run_mode", isOn ? (TextUtils.isEmpty(preRunMode) ? "4" : preRunMode) : "0");
                event.put("fan_speed", MapUtils.getString("fan_speed", statusMap));

                String coolingTemp = MapUtils.getString("cooling_temp", statusMap);
                // An empty cooling or heating temperature in the status map is replaced by "26"; a
                // present value is passed through unchanged.
                event.put("cooling_temp", TextUtils.isEmpty(coolingTemp) ? "26" : coolingTemp);

                String heatingTemp = MapUtils.getString("heating_temp", statusMap);
                event.put("heating_temp", TextUtils.isEmpty(heatingTemp) ? "26" : heatingTemp);

                event.put("extflag", "0");

                acattri_ctrl.put("event", event);
                dataObj.put("acattri_ctrl", acattri_ctrl);
            } else {
                jsonObject.put("topic", "/subdevice/control");

                JSONArray endListArray = new JSONArray();
                JSONObject endlist = new JSONObject();
                JSONObject event = new JSONObject();
                event.put("OnOff", isOn ? 1 : 0);
                endlist.put("endpoint", 1);
                endlist.put("event", event);
                endListArray.put(endlist);

                dataObj.put("endlist", endListArray);
            }

            // These fields are set after the branch, so every model's payload carries the master
            // code, node identifier and model id. For cac.201, nodeid and modelid therefore appear
            // both in data and in its aclist item.
            jsonObject.put("applianceid", masterDevCode);
            dataObj.put("nodeid", MapUtils.getString("identifier", item));
            dataObj.put("modelid", modelId);

            jsonObject.put("data", dataObj);

            // Emits the one payload, which flatMap then sends through transportControl to the
            // master device.
            emitter.onNext(jsonObject);
        }).flatMap(jsonObject ->
                FamilyApiFacade.transportControl(masterDevCode, jsonObject))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ZB485ControlSubscriber(this, devCode, isOn));

        addDisposable(addSubscribe);
    }

    @Override
    public void openOblatixCamera(String devCode, String deviceSerial, String devName, int houseId) {
        // The access token for the current family and camera serial is requested first. Only after
        // it emits is the camera info looked up: from the cache by devCode when present, otherwise
        // fetched by serial.
        addDisposable(OblatixApi.getAccessToken(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), deviceSerial)
                .flatMap(s -> {
                    EZDeviceInfo ezDeviceInfo = HomeCaches.DeviceCache.getInstance().getEzDeviceInfo(devCode);
                    if (ezDeviceInfo != null) {
                        return Observable.just(ezDeviceInfo);
                    } else {
                        return OblatixApi.fetchDeviceInfo(deviceSerial);
                    }
                })
                .map(new DeviceInfoMapper(devCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CameraRealPlaySubscriber(this, houseId, devCode, deviceSerial, devName)));
    }

    /**
     * Stores the camera info in the device cache under devCode and returns the same object, so it
     * can serve as a map step; the throws clause fits RxJava's Function.apply.
     */
    public static EZDeviceInfo saveEzDeviceInfo(String devCode, EZDeviceInfo ezDeviceInfo) throws Exception {
        HomeCaches.DeviceCache.getInstance().setEzDeviceInfo(devCode, ezDeviceInfo);
        return ezDeviceInfo;
    }

    /**
     * 如果domainId = 0, 则代表获取所有的设备列表
     */
    @Override
    public void getDeviceList(int domainId) {
        Logger2.debug("get device list : " + domainId);

        // For the whole family, the order comes from the server preference and is resolved against
        // the device cache by PrefDeviceMapFunction.
        if (domainId == 0) {
            int currentFamilyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
            // With current family 12 this yields deviceSort_12_0, the same key that
            // batchMoveDevices and updateDeviceList build for domain 0.
            String devCodeKey = String.format("deviceSort_%d_%d", currentFamilyId, domainId);
            addDisposable(FamilyApiFacade.fetchKeys(devCodeKey)
                    .flatMap(dataResponse -> {
                        List<HashMap<String, Object>> prefList = new ArrayList<>();
                        try {
                            String dataStr = dataResponse.getData();

                            // An empty or "{}" response is replaced by {key: []}, so the parse
                            // below finds the key holding an empty array.
                            if (TextUtils.isEmpty(dataStr) || "{}".equals(dataStr)) {
                                JSONObject jsonObject = new JSONObject();

                                JSONArray keyArray = new JSONArray();

                                jsonObject.put(devCodeKey, keyArray);
                                dataStr = jsonObject.toString();
                            }
                            JSONObject dataObj = new JSONObject(dataStr);


                            // A value whose text is "null" is skipped, and prefList stays empty.
                            // If parsing throws, the exception is logged and prefList also stays
                            // the empty list.
                            if (!"null".equals(dataObj.optString(devCodeKey))) {
                                prefList = FamilyListParser.parseList(dataObj.optString(devCodeKey));
                            }
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                        }
                        // The list is emitted even after an error, so DeviceListSubscriber2 gets a
                        // possibly empty result instead of an error.
                        return Observable.just(prefList);
                    })
                    .flatMap(new PrefDeviceMapFunction(this))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DeviceListSubscriber2(this)));
        } else {
            // Any other domain is served from the cache alone, with no request; a null cache
            // result becomes an empty list.
            addDisposable(Observable.just(HomeCaches.DeviceCache.getInstance().getDevicesByDomain(domainId) == null
                    ? new ArrayList<HashMap<String, Object>>() : HomeCaches.DeviceCache.getInstance().getDevicesByDomain(domainId))
                    .map(dataList -> {
                        // Devices are sorted smallest order value first, using
                        // DeviceOrderComparator, on the IO thread before delivery.
                        Collections.sort(dataList, new DeviceOrderComparator(this));
                        return dataList;
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dataList -> view.onGetDeviceListSuccess(dataList)));
        }
    }

    // 保存设备的排序
    @Override
    public void batchMoveDevices(int domainId, List<String> devCodeList) {
        int currentFamilyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();

        // Concatenation gives the same key as the String.format calls elsewhere; family 12 and
        // domain 3 give deviceSort_12_3.
        String devCodeKey = "deviceSort_" + currentFamilyId + "_" + domainId;
        JSONArray dataArray = new JSONArray();
        // A null list is saved as an empty array. Otherwise each code becomes {devCode: code} in
        // list order, the field that PrefDeviceMapFunction reads back.
        if (devCodeList != null) {

            try {
                for (String pojo : devCodeList) {
                    JSONObject devCodeObj = new JSONObject();
                    devCodeObj.put("devCode", pojo);
                    dataArray.put(devCodeObj);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }

        // There is no observeOn here, so NoOpResponseSubscriber is not switched to the main
        // thread.
        addDisposable(FamilyApiFacade.savePreference(devCodeKey, dataArray)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new NoOpResponseSubscriber(this)));
    }

    @Override
    public void getDeviceInfo(String devCode) {
        // The fetched device is parsed, tagged with a computed device_status entry and written
        // into the device cache on the IO thread. The cache is therefore updated before
        // DeviceListInfoSubscriber sees the map.
        addDisposable(FamilyApiFacade.fetchDevice(devCode).map(dataResponse -> {
            Logger2.debug("getDeviceInfo:" + dataResponse.getData());
            HashMap<String, Object> parseDeviceInfoMap = FamilyListParser.parseMap(dataResponse.getData());

            String deviceStatus = DeviceStatusHelper.getDeviceStatus(parseDeviceInfoMap);
            parseDeviceInfoMap.put("device_status", deviceStatus);

            // 更新内存
            HomeCaches.DeviceCache.getInstance().updateDevice(parseDeviceInfoMap);

            return parseDeviceInfoMap;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceListInfoSubscriber(this)));
    }

    @Override
    public void deleteDevice(String devCode) {
        // Two relay kinds are refused before any request is made: models the cache reports as
        // mixpad switches, and the pad-switch model. Each shows a toast and returns.
        HashMap<String, Object> masterDevMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (HomeCaches.DeviceCache.getInstance().isMixpadSwitch(MapUtils.getString("modelId", masterDevMap))) {
            ToastUtils.show("不能删除欧瑞博继电器");
            return;
        }

        if (TextUtils.equals("remac.padSwitch.001", MapUtils.getString("modelId", masterDevMap))) {
            ToastUtils.show("不能删除智慧屏的继电器");
            return;
        }

        // DeleteDeviceSubscriber2, built with the cached master map, is the source. Its emissions
        // are passed to DeleteDeviceFunction built with devCode, and the outcome goes to
        // DeleteDeviceSubscriber.
        Disposable disposable = Observable.create(new DeleteDeviceSubscriber2(this, masterDevMap))
                .flatMap(new DeleteDeviceFunction(this, devCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeleteDeviceSubscriber(this, devCode));

        addDisposable(disposable);
    }

    @Override
    public void batchDeleteDevice(List<String> devCodeList) {
        Logger2.debug("batchDeleteDevice()");
        // The loading dialog is shown on the calling thread before the chain starts. doOnError
        // sits after observeOn, so an error dismisses the dialog on the main thread before
        // BatchDeleteObserver receives it.
        view.showLoadingDialog();

        addDisposable(Observable.create(new CheckDeletableSubscriber(this, devCodeList))
                .flatMap(new BatchDeleteMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> view.dismissLoadingDialog())
                .subscribeWith(new BatchDeleteObserver(this)));
    }

    @Override
    public void updateDeviceList(int domainId, List<HashMap<String, Object>> dataList) {
        int currentFamilyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        // Uses the same key format as getDeviceList, so saving domain 0 here writes the preference
        // that getDeviceList(0) reads.
        String devCodeKey = String.format("deviceSort_%d_%d", currentFamilyId, domainId);

        // dataList feeds the DeviceJsonSource source, whose output SortSaveFunction receives along
        // with devCodeKey. As in batchDeleteDevice, an error dismisses the loading dialog on the
        // main thread.
        addDisposable(Observable.create(new DeviceJsonSource(this, dataList))
                .flatMap(new SortSaveFunction(this, devCodeKey))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> view.dismissLoadingDialog())
                .subscribeWith(new DeviceListObserver(this)));
    }

    private void unbindIfMixPadDevice(HashMap<String, Object> masterDevMap, BaseResultListener deleteDeviceResultListener) {
        Logger2.debug("unbindIfIsMixPadDevice()");
        // Only mixpad models are unbound: DeviceApi.deleteDevice is called with the current user
        // name and the device identifier, and the outcome goes to UnbindMixPadListener2.
        if (HomeCaches.DeviceCache.getInstance().isMixpad(MapUtils.getString("modelId", masterDevMap))) {
            String applianceCode = MapUtils.getString("identifier", masterDevMap);
            DeviceApi.deleteDevice(UserCache.getCurrentUserName(AppContextHolder.getInstance().getContext()), applianceCode, new UnbindMixPadListener2(this));
        }
    }
}
