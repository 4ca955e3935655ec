/*
 * Reports a device rename to the edit-name activity. It reaches the activity through the
 * presenter's static view accessors and casts the result to DeviceEditNameActivity.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.DeviceEditNameActivity;

import app.http.error.BaseObserver2;

public class DeviceNameEditSubscriber extends BaseObserver2<String> {
    public final DeviceEditNamePresenter presenter;

    public DeviceNameEditSubscriber(DeviceEditNamePresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onNext(String result) {
        ((DeviceEditNameActivity) DeviceEditNamePresenter.getViewForSuccess(presenter)).onEditDeviceNameSuccess();
    }

    @Override
    public void onError(Throwable e) {
        // BaseObserver2's own error handling runs first, and then the activity's failure callback
        // receives the same throwable.
        super.onError(e);
        ((DeviceEditNameActivity) DeviceEditNamePresenter.getViewForError(presenter)).onEditDeviceNameFailed(e);
    }
}
