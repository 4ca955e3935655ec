/*
 * Handler for the fingerprint verification screen that acts on four message codes. Code 2 resets
 * the verify counters, opens MainActivity if the screen came from the welcome screen, and finishes
 * the activity. Code 3 shows a retry notice and queues code 1 after 500 ms, and code 4 shows a
 * too-many-failures toast. Code 1 and unknown codes do nothing.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.base.core.common.utils.ToastUtils;
import app.device.status.SecurityHelper;
import app.resources2.AppResources;

public class FingerVerifyHandler extends Handler {
    public final FingerVerifyActivity activity;

    public FingerVerifyHandler(FingerVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                break;

            case 2:
                SecurityHelper.resetVerifyNums();
                if (activity.isFromWelcome) { //如果是来自welcome界面，则需要进入到主页

                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the
                    // task, so a second copy is not stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //如果任务栈中存在，则清空所有活动

                    activity.startActivity(intent);
                }

                // Finishing happens whether or not MainActivity was started.
                activity.finish();
                break;

            case 3:
                // The notice is only rewritten while the confirm view is not showing, so that
                // view's text is left alone.
                if (!activity.mVerifyDialog.isConfirmShow()) {
                    activity.mVerifyDialog.updateNotice(activity.getString(AppResources.StringRes.do_it_again), true);
                }

                // Queued on the activity's mHandler; code 1 itself does nothing in this handler.
                activity.mHandler.sendEmptyMessageDelayed(1, 500);
                break;

            case 4: //多次验证失败，暂时无法验证
                ToastUtils.show(AppResources.StringRes.mul_verify_errors_verify_cannot_invoked_short);
                break;

            default:
                break;
        }
    }
}
