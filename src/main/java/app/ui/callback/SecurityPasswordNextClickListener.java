/*
 * Forwards debounced clicks on SecurityPasswordVerifyActivity's bound view to the activity. It is
 * a ButterKnife DebouncingOnClickListener, so doClick receives only clicks that pass its debounce.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 方法绑定
 *
 */
public class SecurityPasswordNextClickListener extends DebouncingOnClickListener {
    public final SecurityPasswordVerifyActivity_ViewBinding binding;
    public final SecurityPasswordVerifyActivity activity;
    public SecurityPasswordNextClickListener(SecurityPasswordVerifyActivity_ViewBinding binding, SecurityPasswordVerifyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        // Unlike the other bound listeners here, this one calls onNextClick rather than onClick.
        activity.onNextClick(view);
    }




}
