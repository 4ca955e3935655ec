/*
 * Closes the ForgetPswActivity by calling finish when the view it is set on is clicked. The
 * clicked view itself is ignored.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity;

public class ForgetPswCloseListener implements View.OnClickListener {
    public final ForgetPswActivity activity;

    public ForgetPswCloseListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
