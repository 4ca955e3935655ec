/*
 * Drives the login screen: each action starts an Rx chain that runs on the io scheduler and
 * delivers on the main thread. Each chain is registered with addDisposable, and a dedicated
 * observer reports its result back to the view.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.LoginContract;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends LoginContract.Presenter<LoginActivity> {

    @Override
    public void login(String userAccount, String userPassword) {
        view.showLoadingDialog();
        addDisposable(FamilyApiFacade.login(userAccount, userPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoginObserver(this)));
    }

    @Override
    public void loginInEngineerMode(String accessUID) {
        view.showLoadingDialog();
        // The access id is fetched and then removed; the observer sees only the removal's
        // response, and an error in either step ends the chain.
        addDisposable(FamilyApiFacade.fetchAccess(accessUID)
                .flatMap(dataResponse -> FamilyApiFacade.removeAccess(accessUID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new EngineerLoginObserver(this, accessUID)));
    }

    @Override
    public void checkMobileNetworkValidStatus() {
        view.showLoadingDialog("工程模式校验中...");
        // NetworkOnlineSource is subscribed on io, keeping the network check off the main thread.
        addDisposable(Observable.create(new NetworkOnlineSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetworkStatusObserver(this)));
    }

    @Override
    public void checkEngModeLocalWXPluginStatus() {
        // No loading dialog is shown here, though PluginStatusSubscriber dismisses the view's
        // dialog on both outcomes.
        addDisposable(
                FamilyApiFacade.fetchPluginList()
                        .flatMap(new PluginUpdateMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new PluginStatusSubscriber(this))
        );
    }
}
