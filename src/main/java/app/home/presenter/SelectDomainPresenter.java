/*
 * Moves a set of devices, given by devCode, into one domain of a house through a single API call,
 * with a loading dialog shown meanwhile. The request runs on the io scheduler and reports to
 * SelectDomainObserver on the main thread. The subscription is tracked with addDisposable.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.SelectDomainContract;
import com.branoro.smart.smarthomelib.view.activity.SelectDomainActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectDomainPresenter extends SelectDomainContract.SelectDomainPresenter<SelectDomainActivity> {

    // Static accessors that let the observers reach the attached view
    public static BaseView getViewForLoading(SelectDomainPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForUpdateSuccess(SelectDomainPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void batchUpdateDeviceDomain(int houseId, int domainId, String domainName, List<String> devCodeList) {
        view.showLoadingDialog();
        // doOnError closes the dialog on failure, since SelectDomainObserver handles only success.
        Disposable disposable = FamilyApiFacade.batchUpdateDeviceDomain(houseId, domainId, domainName, devCodeList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> view.dismissLoadingDialog()).subscribeWith(new SelectDomainObserver(this));
        addDisposable(disposable);
    }
}
