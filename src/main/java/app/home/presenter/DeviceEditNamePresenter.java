/*
 * Renames a device. editDeviceName sends FamilyApiFacade.updateDeviceName on the IO scheduler, and
 * DeviceNameEditSubscriber reports the result to the activity on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.DeviceEditNameContract;
import com.branoro.smart.smarthomelib.view.activity.DeviceEditNameActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceEditNamePresenter extends DeviceEditNameContract.DeviceEditNamePresenter<DeviceEditNameActivity> {
    /**
     * DeviceNameEditSubscriber calls this accessor on success and getViewForError on failure. Both
     * return the same view field.
     */
    public static BaseView getViewForSuccess(DeviceEditNamePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForError(DeviceEditNamePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void editDeviceName(String deviceId, String name) {
        Disposable disposable = FamilyApiFacade.updateDeviceName(deviceId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceNameEditSubscriber(this));

        // addDisposable hands the subscription to the base presenter instead of dropping the
        // returned handle.
        addDisposable(disposable);
    }
}
