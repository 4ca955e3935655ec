/*
 * Drives the settings screen: building the list, clearing the cache and signing out each run as an
 * Rx chain on the io scheduler. Results are observed on the main thread, and each chain is tracked
 * through addDisposable. Developer mode and server switching reuse getSettingList and loginOut.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.SettingContract;
import com.branoro.smart.smarthomelib.view.activity.SettingActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends SettingContract.Presenter<SettingActivity> {
    @Override
    public void getSettingList(boolean isDeveloperModel) {
        // The developer flag is only forwarded to SettingListSource; each call builds the list
        // anew.
        addDisposable(
                Observable.create(new SettingListSource(this, isDeveloperModel))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SettingListObserver(this))
        );
    }

    @Override
    public void cleanAppCache() {
        // The dialog is shown before subscribing, so it is already up while the cache is cleared
        // off the main thread.
        view.showLoadingDialog("缓存清除中...");
        addDisposable(
                Observable.create(new CacheClearOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CleanCacheObserver(this))
        );
    }

    @Override
    public void loginOut(String switchToServerType) {
        // No dialog is shown; the server type travels inside LoginOutSubscriber and comes back in
        // the screen's callback.
        addDisposable(
                FamilyApiFacade.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new LoginOutSubscriber(this, switchToServerType))
        );
    }

    /**
     * Developer mode turned on or off: the list is built again with or without the developer rows.
     */
    public void setDeveloperMode(boolean isDeveloperMode) {
        getSettingList(isDeveloperMode);
    }

    /**
     * Switching the server signs the user out first; the screen stores the type afterwards.
     */
    public void changeServerType(String serverType) {
        loginOut(serverType);
    }
}
