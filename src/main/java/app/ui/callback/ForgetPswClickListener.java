/*
 * Routes debounced clicks on ForgetPswActivity's bound views to the activity's onClick. It uses
 * ButterKnife's DebouncingOnClickListener, so the work happens in doClick after its debounce
 * check.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity;
import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 方法绑定
 *
 */
public class ForgetPswClickListener extends DebouncingOnClickListener {
    public final ForgetPswActivity_ViewBinding binding;
    public final ForgetPswActivity activity;
    public ForgetPswClickListener(ForgetPswActivity_ViewBinding binding, ForgetPswActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        // The tapped view is handed through as is, letting the activity branch on which view
        // fired.
        activity.onClick(view);
    }




}
