/*
 * Reports a saved room ordering preference. Success calls onSaveDomainSortPrefSuccess on the
 * owning presenter's view; failure is only logged, with the message as a format argument, and the
 * view is not told.
 */
package app.home.presenter;

import app.smart.core.util.log.Logger2;
import app.http.error.BaseObserver2;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.DomainEditActivity;

public class DomainSortSaveSubscriber extends BaseObserver2<DataResponse> {
    public final DomainEditPresenter owner;

    public DomainSortSaveSubscriber(DomainEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        owner.view.onSaveDomainSortPrefSuccess();
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("保存房间排序失败： %s", e.getMessage());
    }
}
