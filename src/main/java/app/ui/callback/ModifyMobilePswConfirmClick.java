/*
 * ButterKnife debounced click listener for the mobile password change screen; each accepted click
 * calls the activity's modifyPassword.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;
import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class ModifyMobilePswConfirmClick extends DebouncingOnClickListener {
    public final ModifyMobilePswActivity_ViewBinding viewBinding;
    public final ModifyMobilePswActivity activity;

    public ModifyMobilePswConfirmClick(ModifyMobilePswActivity_ViewBinding viewBinding,
                                       ModifyMobilePswActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Debouncing keeps a fast double tap from calling modifyPassword twice.
        activity.modifyPassword();
    }
}
