/*
 * Loads the developer setting list. DeveloperSettingSource produces the items inside
 * Observable.create, the work runs on the IO scheduler, and DeveloperSettingObserver receives the
 * result on the Android main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.DeveloperModelContract;
import com.branoro.smart.smarthomelib.view.activity.DeveloperModelActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeveloperModelPresenter extends DeveloperModelContract.DeveloperModelPresenter<DeveloperModelActivity> {

    /**
     * getView1 and getView2 both return the same view field, which gives code outside the class a
     * static way to reach it.
     */
    public static BaseView getView1(DeveloperModelPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView2(DeveloperModelPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void loadDeveloperSettingList() {
        addDisposable(Observable.create(new DeveloperSettingSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeveloperSettingObserver(this)));
    }
}
