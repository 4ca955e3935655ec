/*
 * Presenter for the list of currently opened devices. It loads that list from the device cache and
 * sends power-off requests for one device or for a batch of lights. Each close method shows the
 * loading dialog before subscribing, and CloseLightObserver dismisses it on both success and
 * error. The static helpers set a cached device's switch states to off and post a
 * DevCodeHolderEvent tagged with the fragment's class name.
 */
package app.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.presenter.HomeDeviceOpenedContract;
import com.branoro.smart.smarthomelib.view.fragment.HomeDeviceOpenedFragment;

import app.event.RxEventBus;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.event2.DevCodeHolderEvent;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class HomeDeviceOpenedPresenter extends HomeDeviceOpenedContract.Presenter<HomeDeviceOpenedFragment> {

    /**
     * STATUS_OFF is the OnOff value that closeDeviceLights writes into each switch state.
     */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    @Override
    public void loadOpenedDeviceList() {
        // The cache read sits inside Observable.create so it runs on the io scheduler, not on the
        // caller's thread.
        Disposable disposable = Observable.create((ObservableOnSubscribe<HashMap<String, Object>>) emitter -> {
            HashMap<String, Object> deviceOpenedMap = HomeCaches.DeviceCache.getInstance().getOpenedDevices();
            emitter.onNext(deviceOpenedMap);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new OpenedDeviceObserver(this));
        addDisposable(disposable);
    }


    @Override
    public void closeAppliance(String devCode) {
        view.showLoadingDialog();
        Disposable disposable = FamilyApiFacade.sendApplianceControl(devCode, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CloseApplianceObserver(this, devCode));
        addDisposable(disposable);
    }

    @Override
    public void closeLight(String devCode) {
        view.showLoadingDialog();
        Disposable disposable = FamilyApiFacade.sendSwitchControl(devCode, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CloseApplianceRetryObserver(this, devCode));
        addDisposable(disposable);
    }

    @Override
    public void closeGatewaySubDevice(HashMap<String, Object> map, String modelNumber, String devCode, int type) {
        view.showLoadingDialog();
        // The endpoint count comes from the model's config, and the identifier comes from the
        // device map.
        int endPoint = MapUtils.getInt("endpoint", DeviceStatusHelper.getDeviceConfig(modelNumber));
        String identifier = MapUtils.getString("identifier", map);
        Disposable disposable = FamilyApiFacade.sendDeviceControl(modelNumber, devCode, identifier, endPoint, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CloseGatewaySubDeviceObserver(this, devCode, endPoint, type));
        addDisposable(disposable);
    }

    @Override
    public void closeAllLights(List<HashMap<String, Object>> deviceOpenedList) {
        view.showLoadingDialog();
        // flatMap sends one control request per device and merges the replies as they arrive, so
        // they do not keep input order. toList gathers them into one Single, so the observer sees
        // one success after all requests succeed, or a single error. An empty input list succeeds
        // at once with an empty list and sends no requests.
        Observable.fromIterable(deviceOpenedList)
                .flatMap(map -> {
                    String modelId = MapUtils.getString("modelId", map);
                    String devCode = MapUtils.getString("devCode", map);
                    int endPoint = MapUtils.getInt("endpoint", DeviceStatusHelper.getDeviceConfig(modelId));
                    String identifier = MapUtils.getString("identifier", map);
                    return FamilyApiFacade.sendDeviceControl(modelId, devCode, identifier, endPoint, false)
                            .map(new ResponseMapFiller(map));
                })
                .map(HashMapPostProcessor.INSTANCE)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseLightObserver(this));
    }

    /**
     * Ignores the response and returns the device map it was given, so a response-to-map step
     * yields the original map.
     */
    public static HashMap keepDeviceMap(HashMap deviceMap, DataResponse dataResponse) throws Exception {
        return deviceMap;
    }

    /**
     * Looks up the cached entry by devCode and, when it has a status, sets OnOff to STATUS_OFF for
     * switch_1 through switch_N, where N is the model's endpoint count.
     */
    public static HashMap closeDeviceLights(HashMap deviceMap) throws Exception {
        final String devCode = MapUtils.getString("devCode", deviceMap);
        HashMap<String, Object> pushDeviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (pushDeviceMap != null) {
            String modelId = MapUtils.getString("modelId", pushDeviceMap);
            final int endPoint = MapUtils.getInt("endpoint", DeviceStatusHelper.getDeviceConfig(modelId));
            JSONObject status = (JSONObject) pushDeviceMap.get("status");
            if (status != null) {
                // With an endpoint count of 3, switch_1, switch_2 and switch_3 are visited.
                // Missing switch keys are skipped, and a count of 0 visits none.
                for (int i = 1; i <= endPoint; i++) {
                    String tempKey = String.format("switch_%d", i);
                    JSONObject tempSwitch = status.getJSONObject(tempKey);
                    if (tempSwitch != null) {
                        tempSwitch.put("OnOff", STATUS_OFF);
                        status.put(tempKey, tempSwitch);
                    }
                }
                pushDeviceMap.put("status", status);
                // close device, reset device power:
                DeviceStatusHelper.setDevicePower(pushDeviceMap, false);
            }
        }
        // The event is posted even when the device is not cached or has no status, and the method
        // returns the input map, not the cached one.
        DevCodeHolderEvent devCodeHolderEvent = new DevCodeHolderEvent();
        devCodeHolderEvent.setTag(HomeDeviceOpenedFragment.class.toString());
        devCodeHolderEvent.setDevCode(devCode);
        RxEventBus.getInstance().post(devCodeHolderEvent);
        return deviceMap;
    }
}
