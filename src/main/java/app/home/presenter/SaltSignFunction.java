/*
 * A flatMap step that receives the salt emitted by an earlier request and issues the password
 * change with it. Account, new password and verify code are captured at construction, so the salt
 * is the only value supplied at call time.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SaltSignFunction implements Function<String, ObservableSource<DataResponse>> {
    public final String verifyCode;
    public final String account;
    public final String password;
    public final ModifyMobilePswPresenter presenter;

    public SaltSignFunction(ModifyMobilePswPresenter presenter, String account, String password, String verifyCode) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public ObservableSource<DataResponse> apply(String salt) throws Exception {
        return FamilyApiFacade.modifyPassword(account, salt, password, verifyCode);
    }
}
