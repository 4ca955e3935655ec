/*
 * Debounced click listener that routes accepted clicks to SecuritySetActivity.onClick with the
 * clicked view. Repeated taps in quick succession are filtered by the ButterKnife base class.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickF extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;

    public final SecuritySetActivity activity;

    public SecuritySetViewClickF(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
