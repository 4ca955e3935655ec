/*
 * Presenter for the common-device screen. It turns switch toggles into device-control requests,
 * and it loads, filters and saves the family's device preference lists. Each public method that
 * does work builds an RxJava chain that runs on the io scheduler. Most chains move results to the
 * main thread before handing them to a dedicated observer, and every chain's Disposable is
 * registered with addDisposable. Several chains read from or write to the shared HomeCaches device
 * cache, so a write in one chain (refreshed device info, the raw preference JSON) is what later
 * lookups by device code see.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.presenter.CommonDeviceContract;
import com.branoro.smart.smarthomelib.view.fragment.CommonDeviceFragment;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.oblatix.OblatixApi;
import app.util.FamilyListParser;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class CommonDevicePresenter extends CommonDeviceContract.Presenter<CommonDeviceFragment> {


    @Override
    public void controlZB485CACDeviceByName(String devCode, boolean isChecked) {
        // Only the device code and target state go into the request, and the observer is built
        // with the same two values.
        Disposable disposable = FamilyApiFacade.sendZb485Control(devCode, isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ZB485ControlObserver(this, devCode, isChecked));
        // Registering the disposable lets the presenter's base class track this request alongside
        // the others; every chain in this class ends the same way.
        addDisposable(disposable);
    }

    @Override
    public void controlAppliance(String devCode, boolean isChecked) {
        Disposable applianceControlDisposable = FamilyApiFacade.sendApplianceControl(devCode, isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApplianceControlObserver(this, devCode, isChecked));
        addDisposable(applianceControlDisposable);
    }

    @Override
    public void switchGatewayDefenceByName(String devCode, boolean isChecked) {
        // This sends a plain switch control, unlike switchGatewayDefence, which builds a JSON
        // transport body for the device's master entry.
        Disposable applianceControlDisposable = FamilyApiFacade.sendSwitchControl(devCode, isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApplianceSwitchObserver(this, devCode, isChecked));
        addDisposable(applianceControlDisposable);
    }

    @Override
    public void controlZB485CACDevice(final HashMap<String, Object> deviceMap, final String modelId, final String devCode, final boolean isChecked) {
        // The endpoint comes from the per-model config looked up by modelId, while the identifier
        // comes from the device's own map.
        int endPoint = MapUtils.getInt("endpoint", DeviceStatusHelper.getDeviceConfig(modelId));
        String identifier = MapUtils.getString("identifier", deviceMap);
        boolean powerStatus = isChecked;
        // For the "zenlavex.curtain.001" model the power flag sent is the inverse of the switch
        // state. The observer still receives the unflipped isChecked, so the UI keeps the user's
        // choice.
        if (TextUtils.equals(modelId, "zenlavex.curtain.001")) {
            powerStatus = !isChecked;
        }
        // The request carries powerStatus, which may be flipped, while the observer below is built
        // with endPoint and the original isChecked.
        Disposable controlDisposable = FamilyApiFacade.sendDeviceControl(modelId, devCode, identifier, endPoint, powerStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GatewaySubDeviceObserver(this, devCode, endPoint, isChecked));
        addDisposable(controlDisposable);
    }

    @Override
    public void switchGatewayDefence(final HashMap<String, Object> deviceMap, final String devCode, final boolean isChecked) {
        // masterId is the devCode stored under the device's master entry; it is both the target of
        // sendTransportBody and the applianceid inside the payload.
        HashMap<String, Object> masterMap = MapUtils.getMap("master", deviceMap);
        final String masterId = MapUtils.getString("devCode", masterMap);
        // Building the payload inside Observable.create keeps the JSON work on the io scheduler
        // set below, and a JSONException from put reaches the observer as onError instead of being
        // thrown to the caller.
        Disposable disposable = Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> {
            JSONObject details = new JSONObject();
            JSONObject data = new JSONObject();
            String modelId = MapUtils.getString("modelId", deviceMap);
            // 空调处理
            if (TextUtils.equals(modelId, "midea.cac.001")) {
                // This model sends one endlist entry that copies the current settings from the
                // status map and replaces only OnOff, so switching power keeps the other settings
                // as they were.
                details.put("topic", "/subdevice/control");// 服务端透传使用
                JSONArray endList = new JSONArray();
                JSONObject endListObj = new JSONObject();
                JSONObject event = new JSONObject();
                HashMap<String, Object> statusMap = MapUtils.getMap("status", deviceMap);
                event.put("targetTempDecPoint", MapUtils.getInt("targetTempDecPoint", statusMap));
                event.put("windSpeed", MapUtils.getInt("windSpeed", statusMap));
                event.put("targetTemp", MapUtils.getInt("targetTemp", statusMap));
                event.put("OnOff", isChecked ? 1 : 0);
                event.put("operationMode", MapUtils.getInt("operationMode", statusMap));
                event.put("currTemp", MapUtils.getInt("currTemp", statusMap));
                endListObj.put("event", event);
                // The key is spelled endPoint in this branch and endpoint in the fallback branch.
                endListObj.put("endPoint", 1);
                endList.put(endListObj);
                data.put("endlist", endList);
            } else if (TextUtils.equals(modelId, "midea.cac.201")) {
                // This model uses the multicontrol topic with an acattri_ctrl object instead of an
                // endlist.
                details.put("topic", "/subdevice/multicontrol");// 服务端透传使用
                JSONObject acattrctrl = new JSONObject();
                {
                    JSONArray aclist = new JSONArray();
                    JSONObject clientEvent = new JSONObject();
                    clientEvent.put("nodeid", MapUtils.getString("identifier", deviceMap));
                    clientEvent.put("modelid", modelId);
                    clientEvent.put("type", 7);
                    aclist.put(clientEvent);
                    acattrctrl.put("aclist", aclist);

                    JSONObject event = new JSONObject();
                    HashMap<String, Object> statusMap = MapUtils.getMap("status", deviceMap);
                    String run_mode_pre = MapUtils.getString("run_mode_pre", statusMap);
                    // Turning on restores run_mode_pre, or "4" when it is empty, and turning off
                    // always sends "0". For example, isChecked true with run_mode_pre "2" sends
                    // "2", and isChecked false sends "0" whatever run_mode_pre holds.
                    event.put("run_mode", isChecked ? (TextUtils.isEmpty(run_mode_pre) ? "4" : run_mode_pre) : "0");
                    event.put("fan_speed", MapUtils.getString("fan_speed", statusMap));
                    String cooling_temp = MapUtils.getString("cooling_temp", statusMap);
                    // An empty cooling or heating temperature is sent as "26".
                    event.put("cooling_temp", TextUtils.isEmpty(cooling_temp) ? "26" : cooling_temp);
                    String heating_temp = MapUtils.getString("heating_temp", statusMap);
                    event.put("heating_temp", TextUtils.isEmpty(heating_temp) ? "26" : heating_temp);
                    event.put("extflag", "0");

                    acattrctrl.put("event", event);
                }
                data.put("acattri_ctrl", acattrctrl);
            } else {
                // Any other model gets a single endpoint 1 with only the OnOff flag.
                details.put("topic", "/subdevice/control");// 服务端透传使用
                JSONArray endList = new JSONArray();
                JSONObject endListObj = new JSONObject();
                JSONObject event = new JSONObject();
                event.put("OnOff", isChecked ? 1 : 0);
                endListObj.put("endpoint", 1);
                endListObj.put("event", event);
                endList.put(endListObj);
                data.put("endlist", endList);
            }
            // These fields are added after the branch, so every model's payload carries
            // applianceid, nodeid and modelid; the multicontrol branch also repeats nodeid and
            // modelid inside its aclist entry.
            details.put("applianceid", masterId);
            data.put("nodeid", MapUtils.getString("identifier", deviceMap));
            data.put("modelid", modelId);
            details.put("data", data);
            emitter.onNext(details);
        }).flatMap((Function<JSONObject, ObservableSource<DataResponse>>) details -> FamilyApiFacade.sendTransportBody(masterId, details))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceSwitchDefenceObserver(this, devCode, isChecked));
        addDisposable(disposable);
    }

    /**
     * The device info reaching OpenCameraObserver has passed through SaveDeviceInfoFunction,
     * whether it came from the cache or from a fresh fetch.
     */
    @Override
    public void controlGatewaySubDevice(String devCode, String deviceSerial, String devName, int houseId) {
        // The Oblatix access token for the current family is fetched first. Its value is not used in
        // the flatMap. Cached device info is reused, and a network fetch happens only on a cache
        // miss.
        Disposable disposable = OblatixApi.getAccessToken(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), deviceSerial)
                .flatMap((Function<String, ObservableSource<EZDeviceInfo>>) s -> {
                    EZDeviceInfo deviceInfo = HomeCaches.DeviceCache.getInstance().getEzDeviceInfo(devCode);
                    if (deviceInfo != null) {
                        return Observable.just(deviceInfo);
                    }
                    return OblatixApi.fetchDeviceInfo(deviceSerial);
                })
                .map(new SaveDeviceInfoFunction(devCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new OpenCameraObserver(this, houseId, devCode, deviceSerial, devName));
        addDisposable(disposable);
    }

    /**
     * Stores the info under devCode in the shared device cache and returns the same object, so a
     * caller can use it as a pass-through step in a chain.
     */
    public static EZDeviceInfo saveDeviceInfo(String devCode, EZDeviceInfo deviceInfo) throws Exception {
        HomeCaches.DeviceCache.getInstance().setEzDeviceInfo(devCode, deviceInfo);
        return deviceInfo;
    }

    @Override
    public void getDeviceInfo(String devCode) {
        // The response data is parsed into a map, and device_status is derived and written into
        // that map. The map is then written back to the device cache before the observer sees it,
        // so later lookups by devCode get the refreshed status.
        Disposable disposable = FamilyApiFacade.fetchDevice(devCode)
                .map(dataResponse -> {
                    Logger2.info("getDeviceInfo:" + dataResponse.getData());
                    HashMap<String, Object> deviceInfo = FamilyListParser.parseMap(dataResponse.getData());
                    String deviceStatus = DeviceStatusHelper.getDeviceStatus(deviceInfo);
                    deviceInfo.put("device_status", deviceStatus);
                    HomeCaches.DeviceCache.getInstance().updateDevice(deviceInfo);
                    return deviceInfo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceInfoObserver(this));
        addDisposable(disposable);
    }

    @Override
    public void getPrefDevices(int familyId) {
        // The key holds the family id and a fixed 0. For example, family 12 gives
        // "deviceSort_12_0", the same key that updateDevicePreference writes.
        final String preferenceKey = String.format("deviceSort_%d_%d", familyId, 0);
        Disposable disposable = FamilyApiFacade.fetchKeys(preferenceKey)
                .map(dataResponse -> {
                    HashMap<String, Object> dataMap = FamilyListParser.parseMap(dataResponse.getData());
                    // The saved list is read from the entry named by the key itself inside the
                    // parsed data.
                    List<HashMap<String, Object>> tempList = MapUtils.getList(preferenceKey, dataMap);
                    List<HashMap<String, Object>> deviceList = new ArrayList<>();
                    HashMap<String, Object> result = new HashMap<>();
                    boolean hasDeletedDevice = false;

                    // Each saved devCode is resolved against the device cache in saved order, and
                    // entries missing from the cache are dropped. Saved [A, B, C] with only A and
                    // C cached gives device_list [A, C] and is_delete true. A missing or empty
                    // list gives an empty device_list and is_delete false.
                    if (tempList != null && !tempList.isEmpty()) {
                        for (HashMap<String, Object> tempMap : tempList) {
                            String devCode = MapUtils.getString("devCode", tempMap);
                            HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
                            if (deviceMap != null) {
                                deviceList.add(deviceMap);
                            } else {
                                // 该设备已被删除
                                hasDeletedDevice = true;
                            }
                        }
                    }
                    result.put("device_list", deviceList);
                    result.put("is_delete", hasDeletedDevice);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PrefDeviceObserver(this));
        addDisposable(disposable);
    }

    @Override
    public void deletePrefDevice(int familyId, String devCode) {
        // The edit works on an array freshly parsed from the cached preference JSON, which
        // loadCommonDevices stores. The cached string itself keeps the old isFavor value.
        Disposable disposable = Observable.create((ObservableOnSubscribe<JSONArray>) emitter -> {
            String prefDeviceListJson = HomeCaches.DeviceCache.getInstance().getPrefDeviceListJson();
            JSONArray prefDeviceListJsonArray = new JSONArray(prefDeviceListJson);
            if (prefDeviceListJsonArray.length() > 0) {
                for (int i = 0; i < prefDeviceListJsonArray.length(); i++) {
                    JSONObject deviceObj = prefDeviceListJsonArray.getJSONObject(i);
                    String devNo = deviceObj.optString("devNo");
                    // Only the first entry whose devNo matches is changed, and it is flagged with
                    // isFavor "0" rather than removed. If nothing matches, the unchanged array is
                    // still saved.
                    if (TextUtils.equals(devNo, devCode)) {
                        deviceObj.put("isFavor", "0");
                        break;
                    }
                }
            }
            emitter.onNext(prefDeviceListJsonArray);
        })
                .subscribeOn(Schedulers.io())
                .flatMap((Function<JSONArray, ObservableSource<DataResponse>>) jsonArray -> FamilyApiFacade.savePrefDevices(familyId, jsonArray))
                .subscribeWith(new DeletePrefDeviceObserver(this));
        addDisposable(disposable);
    }

    @Override
    public void updateDevicePreference(List<HashMap<String, Object>> deviceList) {
        // The family id is read from the cache when the method is called, not when the chain runs,
        // and the key follows the same format as in getPrefDevices.
        final int familyId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        final String preferenceKey = String.format("deviceSort_%d_%d", familyId, 0);
        Disposable disposable = Observable.create((ObservableOnSubscribe<JSONArray>) emitter -> {
            JSONArray dataJsonArr = new JSONArray();
            // Only each device's devCode is kept, in list order, so the list order is the saved
            // sort order. An empty list saves an empty array.
            for (HashMap<String, Object> cm : deviceList) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("devCode", MapUtils.getString("devCode", cm));
                dataJsonArr.put(jsonObj);
            }
            emitter.onNext(dataJsonArr);
            emitter.onComplete();
        }).flatMap((Function<JSONArray, ObservableSource<DataResponse>>) jsonArray ->
                FamilyApiFacade.saveKeys(preferenceKey, jsonArray))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SceneOrderObserver(this));
        addDisposable(disposable);
    }

    @Override
    public void saveDevicePreference(List deviceList) {
    }

    @Override
    public void batchDeleteDevice(List deviceIdList) {

    }


    /**
     * Fetches the family's preference list and stores the raw devicePrefs JSON in the cache. Each
     * devNo is then resolved against the device cache, device_status is derived for each found
     * device, and devices that are not cached are dropped.
     */
    private Observable<List<HashMap<String, Object>>> loadCommonDevices(final int familyId) {
        return FamilyApiFacade.fetchPrefDevices(familyId)
                .map(dataResponse -> {
                    // Preference entries name devices by devNo, while the sort list in
                    // getPrefDevices uses devCode.
                    JSONObject result = new JSONObject(dataResponse.getData());
                    String prefDeviceListJson = result.optString("devicePrefs");
                    HomeCaches.DeviceCache.getInstance().setPrefDeviceListJson(prefDeviceListJson);
                    List<HashMap<String, Object>> deviceList = FamilyListParser.parseList(prefDeviceListJson);
                    List<HashMap<String, Object>> tempList = new ArrayList<>();
                    if (deviceList != null && !deviceList.isEmpty()) {
                        for (HashMap<String, Object> device : deviceList) {
                            String devCode = MapUtils.getString("devNo", device);
                            HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
                            if (deviceMap != null) {
                                String status = DeviceStatusHelper.getDeviceStatus(deviceMap);
                                deviceMap.put("device_status", status);
                                tempList.add(deviceMap);
                            }
                        }
                    }
                    return tempList;
                })
                .onErrorReturn(throwable -> new ArrayList<>());
    }

}
