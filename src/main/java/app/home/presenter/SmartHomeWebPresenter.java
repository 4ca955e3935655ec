/*
 * Signs the web screen back in with a refresh token and, once that succeeds, fetches the user
 * info. AutoLoginSubscriber reports the outcome on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.SmartHomeWebContract;
import com.branoro.smart.smarthomelib.view.fragment.SmartHomeWebFragment;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SmartHomeWebPresenter extends SmartHomeWebContract.Presenter<SmartHomeWebFragment> {

    @Override
    public void autoLogin(String refreshToken) {
        // A failed refresh ends the chain before fetchUserInfo runs, and the failure goes to
        // onError.
        FamilyApiFacade.refreshToken(refreshToken, new int[0])
                .flatMap(dataResponse -> FamilyApiFacade.fetchUserInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoLoginSubscriber(this));
    }
}
