/*
 * Drives the lock-pattern screen of GestureVerifyActivity from messages posted to this handler.
 * Messages 1 and 5 clear the pattern and re-enable input. Message 2 finishes the screen after a
 * successful check. Message 3 handles a failed check by locking input and then either scheduling
 * message 1 or showing another verification dialog. The retry path posts through
 * activity.mHandler, so that field must be set before message 3 arrives.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.device.status.SecurityHelper;

public class GestureVerifyHandler extends Handler {

    public final GestureVerifyActivity activity;

    public GestureVerifyHandler(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            // Same reset as case 1, but the drawing instruction text is also hidden.
            case 5:
                activity.mDrawInstruction.setVisibility(View.INVISIBLE);
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            case 2:
                // The count is reset through SecurityHelper before leaving. The activity always
                // finishes; only when isFromWelcome is set is MainActivity started first, with
                // CLEAR_TOP, so an existing instance in the task is brought forward instead of
                // stacked.
                SecurityHelper.resetVerifyNums();

                if (activity.isFromWelcome) {
                    Intent zIntent = new Intent(activity, MainActivity.class);
                    zIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(zIntent);
                }

                activity.finish();
                break;
            case 3:
                int verifyNums = SecurityHelper.getRemainVerifyNum();
                // Input stays locked while the wrong pattern is shown. With attempts left, message
                // 1 unlocks it after 500 ms; otherwise input remains disabled and the other
                // verification dialog opens.
                activity.mLockPatternView.disableInput();
                if (verifyNums > 0) {
                    activity.mHandler.sendEmptyMessageDelayed(1, 500L);
                } else {
                    activity.showOtherVerifyDialog();
                }
                break;
            default:
                break;
        }

    }
}
