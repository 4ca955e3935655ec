/*
 * Passes the result of the network check to the login view. If the check stream errors,
 * onPostError closes the loading dialog and reports the network as unavailable.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.http.error.BaseObserver2;

public class NetworkStatusObserver extends BaseObserver2<Boolean> {

    public final LoginPresenter presenter;

    public NetworkStatusObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean isOnline) {
        presenter.view.onCheckMobileNetworkValidStatus(isOnline);
    }

    @Override
    public void onPostError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCheckMobileNetworkValidStatus(false);
    }
}
