/*
 * Passes the developer-settings list to the DeveloperModelPresenter's view: each emitted list goes
 * to the success callback, and an error is logged and then handed to the failure callback.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

public class DeveloperSettingObserver extends BaseObserver2<List<HashMap<String, Object>>> {

    public final DeveloperModelPresenter presenter;

    public DeveloperSettingObserver(DeveloperModelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> selfSettingMapList) {
        presenter.view.onGetDeveloperSettingListSuccess(selfSettingMapList);
    }

    @Override
    public void onError(final Throwable e) {
        Logger2.info("getSelfSettingList() onError errorMsg = " + e.getMessage());
        presenter.view.onGetDeveloperSettingListFailed(e);
    }

}
