/*
 * Reports the outcome of an app cache cleanup stream to the settings view. The loading dialog is
 * closed first, and then the view gets either the success callback or the failure callback with
 * the error.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.http.error.BaseObserver2;

public class CleanCacheObserver extends BaseObserver2<Boolean> {

    public final SettingPresenter presenter;

    public CleanCacheObserver(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean data) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCleanAppCacheSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCleanAppCacheFailed(e);
    }
}
