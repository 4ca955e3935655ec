/*
 * Message handler for the fingerprint login screen, switching on message codes. Code 3 means a
 * failed check: it refreshes the dialog notice unless the confirm state is showing, then queues
 * code 1 after 500 ms, and code 1 itself does nothing. Code 2 means success, and code 4 means
 * verification could not start.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.device.status.SecurityHelper;
import app.resources2.AppResources;
import app.base.core.common.utils.ToastUtils;

public class FingerLoginHandler extends Handler {
    public final FingerLoginActivity activity;

    public FingerLoginHandler(FingerLoginActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so this must be built on a thread with a looper.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 失败提示后的延时消息，不做处理
            case 1:
                break;
            // 验证失败
            case 3:
                if (!activity.mVerifyDialog.isConfirmShow()) {
                    activity.mVerifyDialog.updateNotice(
                            activity.getString(AppResources.StringRes.do_it_again), true);
                }
                activity.mHandler.sendEmptyMessageDelayed(
                        1, 500);
                break;
            // 验证成功
            case 2:
                // On success the failure count is reset first. Only a login that came from the
                // welcome flow opens MainActivity, clearing the activities above it, and then this
                // screen closes.
                SecurityHelper.resetVerifyNums();
                if (activity.isFromWelcome) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            // 无法调起验证
            case 4:
                ToastUtils.show(AppResources.StringRes.
                        mul_verify_errors_verify_cannot_invoked_short);
                break;
        }
    }
}
