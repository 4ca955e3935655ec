/*
 * Serves as the flatMap step of RegisterAccountPresenter.register. It takes the String emitted by
 * fetchPhoneInfo as psalt. It returns FamilyApiFacade.resetPassword built from that salt plus the
 * phone number, password and verify code captured at construction.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RegisterWithSaltFunction implements Function<String, ObservableSource<DataResponse>> {
    public final RegisterAccountPresenter presenter;
    public final String phoneNumber;
    public final String password;
    public final String verifyCode;

    public RegisterWithSaltFunction(RegisterAccountPresenter presenter, String phoneNumber, String password, String verifyCode) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public ObservableSource<DataResponse> apply(String psalt) throws Exception {
        // Runs on the thread that emitted psalt, which the presenter's subscribeOn places on the
        // IO scheduler.
        return FamilyApiFacade.resetPassword(phoneNumber, password, verifyCode, psalt);
    }
}
