/*
 * Debounced click listener that delivers each accepted click to GestureVerifyActivity.onClick,
 * which decides by the View passed in. Rapid repeat taps are filtered by the ButterKnife base
 * class before doClick is reached.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class GestureVerifyViewClickB extends DebouncingOnClickListener {

    public final GestureVerifyActivity_ViewBinding binding;

    public final GestureVerifyActivity activity;

    public GestureVerifyViewClickB(GestureVerifyActivity_ViewBinding binding, GestureVerifyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
