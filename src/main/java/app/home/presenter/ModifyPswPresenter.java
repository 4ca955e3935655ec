/*
 * Binds the ModifyPswContract presenter to ModifyPswActivity, overriding modifyAndLogin with
 * password, confirmation and phone arguments.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.ModifyPswContract;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswActivity;

public class ModifyPswPresenter extends ModifyPswContract.ModifyPswPresenter<ModifyPswActivity> {

    @Override
    public void modifyAndLogin(String password, String confirmPassword, String phone) {
    }
}
