/*
 * ButterKnife debounced click listener for the password verification screen's next step; each
 * accepted click calls onNextBtnClick.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ModifyPswVerifyNextClick extends DebouncingOnClickListener {
    public final ModifyPswVerifyActivity_ViewBinding viewBinding;
    public final ModifyPswVerifyActivity activity;

    public ModifyPswVerifyNextClick(ModifyPswVerifyActivity_ViewBinding viewBinding, ModifyPswVerifyActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Debouncing keeps a quick double tap from running the next-step handler twice.
        activity.onNextBtnClick();
    }
}
