/*
 * Receives the settings menu list from UserInfoPresenter and forwards it to the presenter's view.
 * On failure it logs the message at debug level and then reports the error to the view.
 */
package app.home.presenter;

import app.smart.core.util.log.Logger2;
import app.http.error.BaseObserver2;

import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;

import java.util.HashMap;
import java.util.List;

public class UserSettingSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final UserInfoPresenter presenter;

    public UserSettingSubscriber(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> selfSettingMapList) {
        presenter.view.onGetUserSettingListSuccess(selfSettingMapList);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.debug("getUserSettingList() onError errorMsg = " + e.getMessage());
        presenter.view.onGetUserSettingListFailed(e);
    }
}
