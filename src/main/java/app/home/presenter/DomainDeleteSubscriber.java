/*
 * Reports the result of deleting one domain to the edit activity. Success passes back the id
 * captured at construction; failure passes the error.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.DomainEditActivity;

import app.http.error.BaseObserver2;

public class DomainDeleteSubscriber extends BaseObserver2<DataResponse> {

    public final DomainEditPresenter presenter;
    /**
     * onNext does not read the response body, so this field is the only way the success callback
     * knows which domain was removed.
     */
    public final int domainId;

    public DomainDeleteSubscriber(DomainEditPresenter presenter, int domainId) {
        this.presenter = presenter;
        this.domainId = domainId;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        ((DomainEditActivity) DomainEditPresenter.accessViewOnDeleteSuccess(presenter)).onDeleteDomainSuccess(domainId);
    }

    @Override
    public void onError(Throwable e) {
        ((DomainEditActivity) DomainEditPresenter.accessViewOnDeleteFailure(presenter)).onDeleteDomainFailed(e);
    }
}
