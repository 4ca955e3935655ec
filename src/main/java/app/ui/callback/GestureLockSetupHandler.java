/*
 * Drives the gesture-pattern setup screen as a message-based state machine on
 * GestureLockSetupActivity, writing each step number into mCurrentStep. Message 1 starts the first
 * drawing. Message 2 locks input and, after 700 ms, sends 3 for the confirmation drawing. Message
 * 4 carries a Boolean saying whether the two drawings matched, and 5 stores the pattern and closes
 * the screen. Delayed messages go through the activity's mHandler, and the first pattern must
 * already be in activity.choosePattern before step 5.
 */
package app.ui.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureLockSetupActivity;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.resources2.AppResources;
import app.device.status.SecurityHelper;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;

public class GestureLockSetupHandler extends Handler {
    public final GestureLockSetupActivity activity;

    public GestureLockSetupHandler(GestureLockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.mCurrentStep = 1;
                activity.mDrawInstruction.setText(AppResources.StringRes.please_draw_gesture_code);
                activity.mDrawInstruction.setTextColor(activity.getResources().getColor(AppResources.ColorRes.security_normal_color));

                // Clearing choosePattern discards any earlier first drawing, so a restart from
                // step 1 cannot be compared against an old pattern.
                activity.choosePattern = null;
                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            case 2:
                activity.mCurrentStep = 2;
                activity.mLockPatternView.disableInput();
                activity.mHandler.sendEmptyMessageDelayed(3, 700);
                break;
            case 3:
                activity.mCurrentStep = 3;
                activity.mDrawInstruction.setText(AppResources.StringRes.please_redraw_gesture_code);
                activity.mDrawInstruction.setTextColor(activity.getResources().getColor(AppResources.ColorRes.security_normal_color));

                activity.mLockPatternView.clearPattern();
                activity.mLockPatternView.enableInput();
                break;
            case 4:
                activity.mCurrentStep = 4;
                // msg.obj must be a Boolean; null or another type throws here when it is cast and
                // unboxed.
                boolean result = (boolean) msg.obj;
                if (result) {
                    ToastUtils.show(AppResources.StringRes.set_successfully);
                    activity.mDrawInstruction.setVisibility(View.INVISIBLE);
                    activity.mLockPatternView.disableInput();
                    activity.mHandler.sendEmptyMessageDelayed(5, 700);
                } else {
                    activity.mDrawInstruction.setText(AppResources.StringRes.not_consistent_last_draw_please_redraw);
                    activity.mDrawInstruction.setTextColor(activity.getResources().getColor(AppResources.ColorRes.security_error_color));
                    activity.mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // On a mismatch, choosePattern is kept, so after 700 ms step 3 asks only for
                    // the confirmation drawing again rather than restarting from step 1.
                    activity.mHandler.sendEmptyMessageDelayed(3, 700);
                }
                break;
            case 5:
                activity.mCurrentStep = 5;
                // The mode and the cipher go to SharedPrefs under separate keys, and the pattern
                // string is encrypted through SecurityHelper before it is stored.
                SharedPrefs.put(activity, "KEY_SECURITY_MODE", "SECURITY_GESTURE_CIPHER");
                String code = LockPatternView.patternToString(activity.choosePattern);
                String encodeCode = SecurityHelper.encryptPattern(activity, code);
                SharedPrefs.put(activity, "SECURITY_GESTURE_CIPHER", encodeCode);
                activity.finish();
                break;
        }
    }
}
