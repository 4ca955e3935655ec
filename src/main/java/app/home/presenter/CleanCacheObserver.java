package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.http.error.BaseObserver2;

/**
 * Closes the loading dialog in both outcomes, then reports whether the cache clean succeeded or
 * failed.
 */
public class CleanCacheObserver extends BaseObserver2<Boolean> {

    public final SettingPresenter presenter;

    public CleanCacheObserver(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean data) {
        ((SettingActivity) presenter.view).dismissLoadingDialog();
        ((SettingActivity) presenter.view).onCleanAppCacheSuccess();
    }

    @Override
    public void onError(Throwable e) {
        ((SettingActivity) presenter.view).dismissLoadingDialog();
        ((SettingActivity) presenter.view).onCleanAppCacheFailed(e);
    }
}
