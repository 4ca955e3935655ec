/*
 * Debounced click listener that forwards each accepted click to SecuritySetActivity.onClick with
 * the clicked view. The ButterKnife base class filters out rapid repeat taps first.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickA extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;
    public final SecuritySetActivity activity;

    public SecuritySetViewClickA(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
