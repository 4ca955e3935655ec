/*
 * Observer that only forwards the outcome of the save to the presenter's view: success carries no
 * data and failure carries the error. Unlike the close observers, it never touches a loading
 * dialog.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * Result of saving the preference list with one device taken out of the common devices.
 */
public class DeletePrefDeviceObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;

    public DeletePrefDeviceObserver(CommonDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.onDeletePrefDeviceSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onDeletePrefDeviceFailed(e);
    }
}
