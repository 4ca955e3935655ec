/*
 * ButterKnife debounced click listener for the password change screen; each accepted click runs
 * the activity's onConfirmAndLoginBtnClick.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ModifyPswActivity;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ModifyPswConfirmClick extends DebouncingOnClickListener {
    public final ModifyPswActivity_ViewBinding viewBinding;
    public final ModifyPswActivity activity;

    public ModifyPswConfirmClick(ModifyPswActivity_ViewBinding viewBinding, ModifyPswActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Repeat taps in quick succession are dropped by the base class before they reach this
        // call.
        activity.onConfirmAndLoginBtnClick();
    }
}
