/*
 * Checks a typed password against the stored login hash and emits the outcome. subscribe
 * MD5-encodes the input with EncodeAndDecodeUtils and compares it with the "login_acount_password"
 * preference. On a match it resets the verify counters, emits true and completes. On a mismatch it
 * stores one less than SecurityHelper.getPswVerifyNum() and signals an error. Both preference
 * accesses use the activity's application context, reached through the presenter's view.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity;

import app.device.status.SecurityHelper;

import app.base.utils.SharedPrefs;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PasswordVerifyEmitter implements ObservableOnSubscribe<Boolean> {
    public final SecurityPasswordVerifyPresenter presenter;
    public final String password;

    public PasswordVerifyEmitter(SecurityPasswordVerifyPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        String loginMD5Password = (String) SharedPrefs.getValue(((SecurityPasswordVerifyActivity) SecurityPasswordVerifyPresenter.getViewForLoading(presenter)).getApplicationContext(), "login_acount_password", "");
        String md5Password = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        if (TextUtils.equals(md5Password, loginMD5Password)) {
            //密码正确
            SecurityHelper.resetVerifyNums();
            e.onNext(true);
            e.onComplete();
        } else {
            //密码错误
            int num = SecurityHelper.getPswVerifyNum() - 1;
            // Example: a count of 3 stores 2, while a count of 0 gives -1, which this clamp raises
            // so that 0 is stored under "KEY_NUM_PSW_VERIFY".
            if (num < 0) {
                num = 0;
            }
            SharedPrefs.putValue(((SecurityPasswordVerifyActivity) SecurityPasswordVerifyPresenter.getViewForDismiss(presenter)).getApplicationContext(), "KEY_NUM_PSW_VERIFY", num);
            e.onError(new Throwable("密码不一致"));
        }
    }
}
