/*
 * Builds the gateway list from the cached device list instead of the network, and switches gateway
 * defence through FamilyApiFacade. List results reach GatewayListActivity through
 * GatewayListObserver. Defence results reach it through GatewayDefenceObserver2, and that
 * subscription is registered with addDisposable.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.GatewayListContract;
import com.branoro.smart.smarthomelib.view.activity.GatewayListActivity;

import app.device.status.MapUtils;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class GatewayListPresenter extends GatewayListContract.GatewayListPresenter<GatewayListActivity> {

    @Override
    public void getGatewayList() {
        List<HashMap<String, Object>> deviceList = HomeCaches.DeviceCache.getInstance().getDeviceList();
        // With no cached devices, the view gets a success callback with null straight away, and no
        // stream is built. The view must therefore accept null as well as a list.
        if (deviceList == null || deviceList.isEmpty()) {
            view.onGetGatewayListSuccess(null);
        } else {
            // Devices are kept when the cache reports their modelId as a gateway, and toList
            // gathers them into one list. A cache with devices but no gateways gives an empty list
            // rather than null.
            Observable.fromIterable(deviceList)
                    .filter(device -> HomeCaches.DeviceCache.getInstance().isGateway(MapUtils.getString("modelId", device)))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GatewayListObserver(this));
        }
    }

    @Override
    public void switchGatewayDefence(String deviceCode, boolean onOff) {
        // The device code and requested state are passed to the observer so the view can match the
        // response to the row that was toggled.
        Disposable disposable = FamilyApiFacade.setGatewayDefence(deviceCode, onOff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GatewayDefenceObserver2(this, deviceCode, onOff));
        addDisposable(disposable);
    }

}
