package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.client.core.network.observer.BaseObserver2;

/**
 * Reports whether the network is reachable. An error is reported to the view as offline.
 */
public class NetworkStatusObserver extends BaseObserver2<Boolean> {

    public final LoginPresenter presenter;

    public NetworkStatusObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean isOnline) {
        ((LoginActivity) LoginPresenter.getViewForNetworkResult(presenter)).onCheckMobileNetworkValidStatus(isOnline);
    }

    @Override
    public void onPostError(Throwable e) {
        ((LoginActivity) LoginPresenter.getViewForNetworkLoading(presenter)).dismissLoadingDialog();
        ((LoginActivity) LoginPresenter.getViewForNetworkStatus(presenter)).onCheckMobileNetworkValidStatus(false);
    }
}
