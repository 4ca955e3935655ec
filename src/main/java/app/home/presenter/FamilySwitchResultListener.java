/*
 * Receives the outcome of FamilyApi.switchFamilyByMd5Password and turns it into a success or
 * failure call on the home page view. It reaches the view through the owning
 * FamilySwitchSubscriber's presenter.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;

import app.smart.core.util.log.Logger2;

public class FamilySwitchResultListener implements BaseResultListener {
    public final FamilySwitchSubscriber owner;

    public FamilySwitchResultListener(FamilySwitchSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onResultReturn(BaseEvent baseEvent) {
        if (baseEvent.isSuccess()) {
            Logger2.log("switchMixPadFamily() switch Successed!");
            owner.presenter.view.onSwitchMixPadFamilySuccess();
        } else {
            Logger2.log("switchMixPadFamily() switch Failed!");
            // Only isSuccess is read from the event, so the view gets a fixed throwable that
            // carries no detail from the event.
            owner.presenter.view.onSwitchMixPadFamilyFailed(new Throwable("Family switch Failed!"));
        }
    }
}
