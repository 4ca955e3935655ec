/*
 * After a batch device-domain update succeeds, closes the loading dialog and tells the activity.
 * It reaches the view through SelectDomainPresenter's static accessors and casts it to
 * SelectDomainActivity. Failures are handled by doOnError in the presenter.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.SelectDomainActivity;

import app.http.error.BaseObserver2;

public class SelectDomainObserver extends BaseObserver2<DataResponse> {

    public final SelectDomainPresenter presenter;

    public SelectDomainObserver(SelectDomainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        ((SelectDomainActivity) SelectDomainPresenter.getViewForLoading(presenter)).dismissLoadingDialog();
        ((SelectDomainActivity) SelectDomainPresenter.getViewForUpdateSuccess(presenter)).onBatchUpdateDeviceDomainSuccess();
    }
}
