/*
 * Callback for an unbind result that only logs whether the event succeeded. Nothing is reported to
 * any view.
 */
package app.home.presenter;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;

import app.smart.core.util.log.Logger2;

public class UnbindResultListener implements BaseResultListener {
    public final DeleteDeviceSubscriber2 owner;

    public UnbindResultListener(DeleteDeviceSubscriber2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResultReturn(BaseEvent baseEvent) {
        Logger2.log("unbindIfIsMixPadDevice() status : " + baseEvent.isSuccess());
    }
}
