/*
 * Debounced click listener that passes each accepted click straight to
 * GestureLoginActivity.onClick with the clicked view. The ButterKnife base class drops quick
 * repeat taps, so the activity sees at most one click per burst.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class GestureLoginViewClickB extends DebouncingOnClickListener {

    public final GestureLoginActivity_ViewBinding binding;
    public final GestureLoginActivity activity;

    public GestureLoginViewClickB(GestureLoginActivity_ViewBinding binding, GestureLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
