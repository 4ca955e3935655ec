/*
 * Declares an app version check with two outcomes for the view. The presenter's type bound ties it
 * to views that implement both outcomes.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;

public interface AboutUsContract {

    interface View extends AppBaseView{
        //检测APP是否有新版本
        void noNewVerisonToUpdate();
        /**
         * Update details arrive as an untyped String-to-Object map, so the view must know the keys
         * and cast each value itself.
         */
        void hasNewVerisonCouldUpdate(HashMap<String,Object> versionInfo);
    }

    abstract static class AboutUsPresenter<V extends AboutUsContract.View> extends DisposablePresenter<V> {
        public abstract void checkAppVersion();
    }
}
