/*
 * modifyAndLogin takes the password twice plus the phone. Only success is declared, returning the
 * phone, so a mismatch or other failure has no callback here.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface ModifyPswContract {

    interface View extends AppBaseView {
        //修改并登录
        void onModifyAndLoginSuccess(String phone);
    }

    abstract static class ModifyPswPresenter<V extends ModifyPswContract.View> extends DisposablePresenter<V> {
        public abstract void modifyAndLogin(String password, String confirmPassword, String phone);
    }
}
