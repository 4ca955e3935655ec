/*
 * Ends a password change request for the ModifyMobilePswPresenter view. The loading dialog is
 * dismissed first, and then success, or failure with its error, is reported.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

import app.http.error.BaseObserver2;

public class ModifyPasswordObserver extends BaseObserver2<DataResponse> {
    public final ModifyMobilePswPresenter presenter;

    public ModifyPasswordObserver(ModifyMobilePswPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Dismissing before the callback means the view's success handler runs with the dialog already
     * closed.
     */
    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.getBaseView().dismissLoadingDialog();
        presenter.getBaseView().onModifyPasswordSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.getBaseView().dismissLoadingDialog();
        presenter.getBaseView().onModifyPasswordFailed(e);
    }
}
