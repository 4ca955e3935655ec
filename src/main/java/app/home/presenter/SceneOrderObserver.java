/*
 * Observes a DataResponse request for CommonDevicePresenter. When it fails, it logs the error
 * message through Timber, and a successful response is not read.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

import timber.log.Timber;

public class SceneOrderObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;

    public SceneOrderObserver(CommonDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {

    }

    @Override
    public void onError(Throwable e) {
        Timber.e("保存场景排序失败： %s", e.getMessage());
    }
}
