/*
 * Receives a DeveloperModeEvent and hands its developer-mode flag to the presenter held by the
 * SettingActivity given at construction. It keeps no state of its own, so each event simply
 * overwrites the previous setting.
 */
package app.ui.callback;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;
import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.event2.DeveloperModeEvent;
import app.home.presenter.SettingPresenter;

public class DeveloperModeEventCallback implements BaseEvent.EventCallback<DeveloperModeEvent> {

    public final SettingActivity activity;

    public DeveloperModeEventCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DeveloperModeEvent event) {
        boolean isDeveloperModel = event.isDeveloperMode();
        activity.mBasePresenter.setDeveloperMode(isDeveloperModel);
    }
}
