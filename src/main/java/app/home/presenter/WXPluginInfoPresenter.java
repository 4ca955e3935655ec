/*
 * Loads the plugin list for the info screen. It shows a loading dialog, fetches the list, drops
 * iOS entries, attaches locally saved versions and sorts. WXPluginListSubscriber then receives the
 * result on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.WXPluginInfoContract;
import com.branoro.smart.smarthomelib.view.activity.WXPluginInfoActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WXPluginInfoPresenter extends WXPluginInfoContract.WXPluginInfoPresenter<WXPluginInfoActivity> {

    /**
     * All four accessors return the same baseView.
     */
    public static BaseView accessView(WXPluginInfoPresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessAttachedView(WXPluginInfoPresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessCurrentView(WXPluginInfoPresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessBoundView(WXPluginInfoPresenter presenter) {
        return presenter.baseView;
    }

    /**
     * 获取weex插件列表
     */
    @Override
    public void getWXPluginInfoList() {

        baseView.showLoadingDialog();

        // Filtering runs before version mapping, so only the kept plugins get a preferences
        // lookup. subscribeOn starts the fetch on the IO scheduler, and observeOn moves delivery
        // to the main thread.
        Disposable disposable = FamilyApiFacade.fetchWXPluginList()
                .flatMap(new ClientTypeFilter(this))
                .flatMap(new PluginVersionMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WXPluginListSubscriber(this));

        addDisposable(disposable);
    }
}
