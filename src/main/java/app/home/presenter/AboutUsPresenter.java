/*
 * Asks the server whether a newer app version exists. The request runs on the io scheduler, and
 * the answer goes to an AboutUsVersionSubscriber on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.AboutUsContract;
import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutUsPresenter extends AboutUsContract.AboutUsPresenter<AboutUsActivity> {

    @Override
    public void checkAppVersion() {
        addDisposable(FamilyApiFacade.checkNewVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AboutUsVersionSubscriber(this)));
    }
}
