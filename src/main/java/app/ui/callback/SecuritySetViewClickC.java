/*
 * Forwards each accepted click to SecuritySetActivity.onClick together with the view that was
 * clicked. Debouncing of quick repeat taps comes from the ButterKnife base class.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickC extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;

    public final SecuritySetActivity activity;

    public SecuritySetViewClickC(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
