package app.home.presenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * Receives the combined result of closeAllLights. It is subscribed as a Single, so one success or
 * one error arrives for the whole batch.
 */
public class CloseLightObserver implements SingleObserver<List<HashMap<String, Object>>> {


    public final HomeDeviceOpenedPresenter presenter;

    public CloseLightObserver(HomeDeviceOpenedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is tracked by the presenter so it is cleared together with the
        // presenter's other requests.
        presenter.addDisposable(d);
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> hashMaps) {
        presenter.view.onCloseLightSuccess();
        presenter.view.dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        // On failure the dialog is only dismissed. The view is not told that the close failed.
        Logger2.error("全关设备失败：" + e.getMessage());
        presenter.view.dismissLoadingDialog();
    }
}
