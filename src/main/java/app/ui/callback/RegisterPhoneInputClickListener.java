/*
 * Delivers debounced clicks on RegisterPhoneInputActivity's bound views to the activity's onClick.
 * As a ButterKnife DebouncingOnClickListener, it only reaches doClick for clicks that survive the
 * debounce.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity;
import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 方法绑定
 *
 */
public class RegisterPhoneInputClickListener extends DebouncingOnClickListener {
    public final RegisterPhoneInputActivity_ViewBinding binding;
    public final RegisterPhoneInputActivity activity;
    public RegisterPhoneInputClickListener(RegisterPhoneInputActivity_ViewBinding binding, RegisterPhoneInputActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        // The clicked view is forwarded unchanged, so the activity's single onClick can
        // distinguish the bound views.
        activity.onClick(view);
    }




}
