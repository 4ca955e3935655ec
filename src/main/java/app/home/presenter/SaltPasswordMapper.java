/*
 * The step after the password change. It stores the string returned by changePassword as the
 * SDKContext salt, then logs in with the saved mobile account and the new password, so the chain
 * ends with a login response.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.base.SDKContext;

import app.event.PreferenceUtils;
import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SaltPasswordMapper implements Function<String, ObservableSource<DataResponse>> {
    public final String newPassword;
    public final ModifyPswVerifyPresenter presenter;

    public SaltPasswordMapper(ModifyPswVerifyPresenter presenter, String newPassword) {
        this.presenter = presenter;
        this.newPassword = newPassword;
    }

    @Override
    public ObservableSource<DataResponse> apply(String salt) throws Exception {
        // The salt is set before login is called, so the new salt is in place for the login
        // request and for the observer that reads the result.
        SDKContext.getInstance().setSalt(salt);

        // The account comes from the stored mobile preference, not from the phone number given to
        // resetPassword, and defaults to an empty string when none is stored.
        String account = (String) PreferenceUtils.get(SDKContext.getInstance().getContext(), "mobile", "");
        return FamilyApiFacade.login(account, newPassword);
    }

}
