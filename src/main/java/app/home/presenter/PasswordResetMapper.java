/*
 * The first flatMap step of the password reset. It takes the string from fetchPhoneInfo as the
 * salt and calls changePassword with the old and new passwords, the salt currently held by
 * SDKContext, and that fetched salt.
 */
package app.home.presenter;

import com.branoro.smarthomesdk.base.SDKContext;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PasswordResetMapper implements Function<String, ObservableSource<String>> {
    public final String oldPassword;
    public final String newPassword;
    public final ModifyPswVerifyPresenter presenter;

    public PasswordResetMapper(ModifyPswVerifyPresenter presenter, String oldPassword, String newPassword) {
        this.presenter = presenter;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public ObservableSource<String> apply(String salt) throws Exception {
        // Both salts are passed: SDKContext's value is read when apply runs, which is before
        // SaltPasswordMapper replaces it.
        return FamilyApiFacade.changePassword(oldPassword, newPassword,
                SDKContext.getInstance().getSalt(), salt);
    }

}
