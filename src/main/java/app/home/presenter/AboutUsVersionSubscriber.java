/*
 * Receives the result of a version check and tells the presenter's view whether an update is
 * offered. The view gets the whole map only when the flag is true; every other outcome, including
 * a request error, gets the no-update call.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;

import app.http.error.BaseObserver2;
import app.device.status.MapUtils;

import java.util.HashMap;

public class AboutUsVersionSubscriber extends BaseObserver2<HashMap<String, Object>> {

    public final AboutUsPresenter presenter;

    public AboutUsVersionSubscriber(AboutUsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> newVersionInfoMap) {
        // A null map, a missing key or a false flag all fall through to the no-update branch.
        if (newVersionInfoMap != null && newVersionInfoMap.containsKey("hasNewVer") &&
                MapUtils.getBoolean("hasNewVer", newVersionInfoMap)) {
            presenter.view.hasNewVerisonCouldUpdate(newVersionInfoMap);
        } else {
            presenter.view.noNewVerisonToUpdate();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.noNewVerisonToUpdate();
    }
}
