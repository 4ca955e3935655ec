/*
 * Applies timed results of fingerprint setup on SecuritySetActivity through message codes. Message
 * 3 shows a retry notice and queues message 1 after 500 ms. Message 2 closes the verify dialog and
 * switches the stored security mode to fingerprint, and message 4 shows a toast that repeated
 * errors block verification.
 */
package app.ui.callback;

import android.os.Handler;
import android.os.Message;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;

import app.resources2.AppResources;
import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

public class SecuritySetHandler extends Handler {
    public final SecuritySetActivity activity;

    public SecuritySetHandler(SecuritySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // mVerifyDialog must be non-null when message 3 arrives; the retry notice is
                // skipped while the dialog's confirm state is showing.
                if (!activity.mVerifyDialog.isConfirmShow()) {
                    activity.mVerifyDialog.updateNotice(activity.getString(AppResources.StringRes.do_it_again), false);
                }
                activity.mHandler.sendEmptyMessageDelayed(1, 500);
                break;
            case 2:
                if (activity.mVerifyDialog != null && activity.mVerifyDialog.isShowing()) {
                    activity.mVerifyDialog.dismiss();
                }
                SecurityHelper.resetVerifyNums();
                SharedPrefs.put(activity, "KEY_SECURITY_MODE", "SECURITY_FINGERPRINT");
                // refreshViews runs after the mode is written, so the screen shows
                // SECURITY_FINGERPRINT as the current mode.
                activity.refreshViews();
                break;
            case 4:
                ToastUtils.show(AppResources.StringRes.mul_verify_errors_verify_cannot_invoked_short);
                break;
        }
    }
}
