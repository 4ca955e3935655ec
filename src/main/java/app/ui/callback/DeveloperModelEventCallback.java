/*
 * Event-bus callback for developer mode. Each time a developer-mode event arrives, it asks the
 * developer settings screen's presenter to reload the settings list. It does not read the event's
 * content, so any such event triggers the same reload.
 */
package app.ui.callback;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;

import app.event2.DeveloperModeEvent;
import app.home.presenter.DeveloperModelPresenter;

/**
 * 开发者模式事件回调
 */
public class DeveloperModelEventCallback implements BaseEvent.EventCallback<DeveloperModeEvent> {
    public final DeveloperModelActivity activity;

    public DeveloperModelEventCallback(DeveloperModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DeveloperModeEvent event) {
        activity.mBasePresenter.loadDeveloperSettingList();
    }
}
