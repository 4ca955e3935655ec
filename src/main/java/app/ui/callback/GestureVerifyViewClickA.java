/*
 * Debounced click listener that forwards each accepted click to GestureVerifyActivity.onClick
 * together with the clicked view. The ButterKnife base class suppresses repeated taps that arrive
 * in quick succession.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class GestureVerifyViewClickA extends DebouncingOnClickListener {

    public final GestureVerifyActivity_ViewBinding binding;

    public final GestureVerifyActivity activity;

    public GestureVerifyViewClickA(GestureVerifyActivity_ViewBinding binding, GestureVerifyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
