/*
 * Observer that, for each device code it receives, posts an ItemCountEvent on the shared
 * RxEventBus carrying that code in its name field so subscribers can refresh that device's status;
 * the other callbacks come from BaseObserver2.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import app.event.RxEventBus;
import app.event2.ItemCountEvent;
import app.http.error.BaseObserver2;

public class DeviceListRefreshObserver extends BaseObserver2<String> {

    public final DeviceListFragment fragment;

    public DeviceListRefreshObserver(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(String devCode) {
        // 刷新设备状态
        ItemCountEvent refreshDeviceStatusEvent = new ItemCountEvent();
        refreshDeviceStatusEvent.name = devCode;
        RxEventBus.getInstance().post(refreshDeviceStatusEvent);
    }
}
