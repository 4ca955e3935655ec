/*
 * Pairs a view that receives plugin info as a list of key-value maps, or the error on failure,
 * with an abstract presenter that declares the single fetch operation.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface WXPluginInfoContract {

    interface View extends AppBaseView {

        void onGetWXPluginInfoListSuccesss(List<HashMap<String, Object>> list);

        void onGetWXPluginInfoListFailed(Throwable t);

    }

    abstract class WXPluginInfoPresenter<V extends View> extends DisposablePresenter<V> {

        public abstract void getWXPluginInfoList();

    }

}
