/*
 * Debounced click listener whose doClick hands the view to SecuritySetActivity.onClick unchanged.
 * The ButterKnife base class ignores taps that follow too quickly.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickD extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;

    public final SecuritySetActivity activity;

    public SecuritySetViewClickD(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
