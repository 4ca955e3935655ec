/*
 * Delivers the built settings list to the settings view. On error, it logs the error message and
 * passes the error to the view's failure callback.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

public class SettingListObserver extends BaseObserver2<List<HashMap<String, Object>>> {

    public final SettingPresenter presenter;

    public SettingListObserver(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> selfSettingMapList) {
        presenter.view.onGetSettingListSuccess(selfSettingMapList);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.log("getSettingList() onError errorMsg = " + e.getMessage());
        presenter.view.onGetSettingListFailed(e);
    }
}
