/*
 * On a successful login response, closes the loading dialog, notifies the login view and shows a
 * fixed toast. Errors go to onPostError, which only closes the dialog.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.base.core.common.utils.ToastUtils;
import app.http.error.BaseObserver2;

public class LoginObserver extends BaseObserver2<DataResponse> {

    public final LoginPresenter presenter;

    public LoginObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onLoginSuccess();
        ToastUtils.show("登录成功");
    }

    @Override
    public void onPostError(Throwable e) {
        presenter.view.dismissLoadingDialog();
    }
}
