/*
 * Loads a developer settings list. loadDeveloperSettingList takes no input, and the view gets
 * either a list of String-to-Object maps or the Throwable that stopped the load.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface DeveloperModelContract {

    interface View extends AppBaseView{
        //获取开发者设置列表
        void onGetDeveloperSettingListFailed(Throwable throwable);
        void onGetDeveloperSettingListSuccess(List<HashMap<String,Object>> developerSettingList);
    }

    abstract static class DeveloperModelPresenter<V extends DeveloperModelContract.View> extends DisposablePresenter<V> {
        public abstract void loadDeveloperSettingList();
    }
}
