/*
 * Hands debounced clicks on SecurityLockActivity's bound views to the activity's onClick. Because
 * it extends ButterKnife's DebouncingOnClickListener, the forwarding lives in doClick, which runs
 * only after the debounce check.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecurityLockActivity;
import com.branoro.smart.smarthomelib.view.activity.SecurityLockActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 方法绑定
 *
 */
public class SecurityLockClickListener extends DebouncingOnClickListener {
    public final SecurityLockActivity_ViewBinding binding;
    public final SecurityLockActivity activity;
    public SecurityLockClickListener(SecurityLockActivity_ViewBinding binding, SecurityLockActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        // The view is passed straight through, so the activity decides per view what the click
        // means.
        activity.onClick(view);
    }




}
