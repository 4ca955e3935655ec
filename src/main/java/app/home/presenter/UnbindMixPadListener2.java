/*
 * Callback for an unbind request. It only logs whether the returned event reports success and does
 * not notify the view.
 */
package app.home.presenter;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;

import app.smart.core.util.log.Logger2;

public class UnbindMixPadListener2 implements BaseResultListener {
    public final DeviceListPresenter presenter;

    public UnbindMixPadListener2(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultReturn(BaseEvent baseEvent) {
        Logger2.log("unbindIfIsMixPadDevice() status : " + baseEvent.isSuccess());
    }
}
