/*
 * Receives the result of a MixPad unbind started by CheckDeletableSubscriber and only logs whether
 * it succeeded; it does not affect the deletion stream that started it.
 */
package app.home.presenter;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;

import app.smart.core.util.log.Logger2;

/**
 * 删除MixPad设备后的解绑结果回调
 */
public class UnbindMixPadListener  implements BaseResultListener {
    public final CheckDeletableSubscriber owner;

    public UnbindMixPadListener(CheckDeletableSubscriber owner) {
        this.owner = owner;
    }
    @Override
    public void onResultReturn(BaseEvent baseEvent) {
        Logger2.debug("unbindIfIsMixPadDevice() status : " + baseEvent.isSuccess());
    }
}
