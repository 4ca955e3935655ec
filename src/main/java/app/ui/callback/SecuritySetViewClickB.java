/*
 * Debounced click listener passing accepted clicks straight to SecuritySetActivity.onClick, which
 * distinguishes views by the argument. Quick repeated taps are dropped by the ButterKnife base
 * class.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickB extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;
    public final SecuritySetActivity activity;

    public SecuritySetViewClickB(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
