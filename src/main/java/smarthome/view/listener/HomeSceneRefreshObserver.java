/*
 * Observer that posts a new ScanEvent on the shared RxEventBus for each emitted item; the item's
 * value is ignored, and the other callbacks come from BaseObserver2.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.fragment.HomeSceneFragment;

import app.event.RxEventBus;
import app.event2.ScanEvent;
import app.http.error.BaseObserver2;

public class HomeSceneRefreshObserver extends BaseObserver2 {

    public final HomeSceneFragment fragment;

    public HomeSceneRefreshObserver(HomeSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        RxEventBus.getInstance().post(new ScanEvent());
    }
}
