/*
 * Runs the gesture login screen's timed steps for GestureLoginActivity through message codes.
 * Message 3 follows a wrong pattern and locks input. The view is then either cleared and
 * re-enabled by message 1 after 500 ms, or, with no attempts left, another verification dialog is
 * shown. Message 2 is the success path, and message 5 hides the instruction and resets the pattern
 * view.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import app.device.status.SecurityHelper;

public class GestureLoginHandler extends Handler {
    public final GestureLoginActivity activity;

    public GestureLoginHandler(GestureLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            case 3:
                int num = SecurityHelper.getRemainVerifyNum();
                activity.mLockPatternView.disableInput();
                // A remaining count of 0 or below stops further pattern retries.
                if (num > 0) {
                    activity.mHandler.sendEmptyMessageDelayed(1, 500);
                } else {
                    activity.showOtherVerifyDialog();
                }
                break;
            case 2:
                SecurityHelper.resetVerifyNums();
                // When isFromWelcome is set, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
                // which clears activities above an existing MainActivity in the task. This screen
                // finishes in either case.
                if (activity.isFromWelcome) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            case 5:
                activity.mDrawInstruction.setVisibility(View.INVISIBLE);
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
        }
    }
}
