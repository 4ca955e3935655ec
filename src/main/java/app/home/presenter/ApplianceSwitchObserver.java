/*
 * Reports the outcome of an appliance switch request to CommonDevicePresenter's view. Any emitted
 * response counts as success for the stored device code and state, and an error is passed on
 * together with the device code.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.CommonDeviceFragment;

import app.http.error.BaseObserver2;

public class ApplianceSwitchObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;
    public final String deviceCode;
    /**
     * State the caller asked for; it goes back to the view unchanged, because nothing in the
     * response is inspected.
     */
    public final boolean onOff;

    public ApplianceSwitchObserver(CommonDevicePresenter presenter, String deviceCode, boolean onOff) {
        this.presenter = presenter;
        this.deviceCode = deviceCode;
        this.onOff = onOff;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        this.presenter.view.onControlApplianceSuccess(this.deviceCode, this.onOff);
    }

    @Override
    public void onError(Throwable e) {
        this.presenter.view.onControlApplianceFailed(this.deviceCode, e);
    }
}
