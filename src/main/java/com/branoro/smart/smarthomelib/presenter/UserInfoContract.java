/*
 * Pairs a view with callbacks for a user-info map and for a list of user-setting maps, each with a
 * failure variant, with an abstract presenter that declares the two matching fetch operations.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface UserInfoContract {

    interface View extends AppBaseView {

        void onGetUserInfotSuccess(HashMap<String, Object> hashMap);

        void onGetUserInfotFailed(Throwable t);

        void onGetUserSettingListSuccess(List<HashMap<String, Object>> list);

        void onGetUserSettingListFailed(Throwable t);

    }

    abstract class UserInfoPresenter<V extends View> extends DisposablePresenter<V> {

        public abstract void getUserInfo();

        public abstract void getUserSettingList();

    }

}
