/*
 * Starts a server check of the login password on confirm. It sends the stored mobile number, the
 * typed text and the SDK salt to FamilyApiFacade.verifyPassword, then hands the result to
 * LoginPswVerifyCallback, which closes the dialog or shows the error.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;
import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPswConfirmListener implements View.OnClickListener {

    public final LoginPswVerifyDialog dialog;

    public LoginPswConfirmListener(final LoginPswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With no callback set, no request is made.
        if (dialog.mVerifyCallback != null) {
            final String inputContent = dialog.mPswEditText.getText();
            final String userMobile = (String) SharedPrefs.get(SDKContext.getInstance().getContext(), "mobile", "");
            final String salt = SDKContext.getInstance().getSalt();
            // The request runs on an IO thread, and the result comes back on the main thread so
            // the callback can touch views. The subscription goes into the dialog's
            // CompositeDisposable so the dialog can dispose it. Nothing here stops repeated clicks
            // from starting more than one request.
            dialog.mCompositeDisposable.add(FamilyApiFacade.verifyPassword(userMobile, inputContent, salt).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginPswVerifyCallback(LoginPswConfirmListener.this)));
        }
    }
}
