/*
 * Handles the server's answer to a login password check started by LoginPswConfirmListener. A
 * response closes the dialog, resets the SecurityHelper attempt count and reports success. An
 * error shows the remaining-attempts message and reports failure.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;
import app.resources2.AppResources;
import app.device.status.SecurityHelper;

public class LoginPswVerifyCallback extends BaseObserver2<DataResponse> {

    public final LoginPswConfirmListener owner;

    public LoginPswVerifyCallback(final LoginPswConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(final DataResponse dataResponse) {
        owner.dialog.dismiss();
        // Reset only after a response, so failed checks keep counting toward the limit.
        SecurityHelper.resetVerifyNums();
        owner.dialog.mVerifyCallback.verifySuccess();
    }

    @Override
    public void onPostError(Throwable e) {
        // The base handling runs first, before the label is updated.
        super.onPostError(e);
        // Shows the stored count minus one: a stored 3 shows 2, and a stored 0 would give -1,
        // which is raised to 0. The stored count is not changed here.
        int pswVerifyNum = SecurityHelper.getPswVerifyNum() - 1;
        if (pswVerifyNum < 0) pswVerifyNum = 0;

        owner.dialog.mErrorLabel.setText(String.format(owner.dialog.mContext.getString(AppResources.string.password_wrong_entered_mited_number), pswVerifyNum));
        // The dialog stays open after an error, so the user can try again.
        owner.dialog.mErrorLabel.setVisibility(View.VISIBLE);
        owner.dialog.mVerifyCallback.verifyFailure();
    }
}
