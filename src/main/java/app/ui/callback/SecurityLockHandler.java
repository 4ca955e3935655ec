/*
 * Runs the timed steps of SecurityLockActivity's pattern check through message codes. Message 3
 * locks the pattern view after a wrong try. It then either resets the view after 500 ms through
 * message 1 or, with no attempts left, shows the login-password dialog. Message 2 opens
 * GestureLockSetupActivity and finishes this screen.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.branoro.smart.smarthomelib.view.activity.GestureLockSetupActivity;
import com.branoro.smart.smarthomelib.view.activity.SecurityLockActivity;

import app.device.status.SecurityHelper;

public class SecurityLockHandler extends Handler {
    public final SecurityLockActivity activity;

    public SecurityLockHandler(SecurityLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            case 2:
                Intent intent = new Intent(activity, GestureLockSetupActivity.class);
                activity.startActivity(intent);
                // Finishing after starting setup removes this screen from the back stack, so
                // leaving setup does not return here.
                activity.finish();
                break;
            case 3:
                int num = SecurityHelper.getRemainVerifyNum();
                activity.mLockPatternView.disableInput();
                if (num > 0) {
                    activity.mHandler.sendEmptyMessageDelayed(1, 500);
                } else {
                    activity.showLoginPswVerifyDialog();
                }
                break;
        }
    }
}
