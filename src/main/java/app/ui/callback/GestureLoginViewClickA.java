/*
 * Debounced click listener that forwards each click it receives to GestureLoginActivity.onClick,
 * where the activity tells views apart by the View argument. The ButterKnife base class filters
 * rapid repeat clicks before doClick runs.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class GestureLoginViewClickA extends DebouncingOnClickListener {

    public final GestureLoginActivity_ViewBinding binding;
    public final GestureLoginActivity activity;

    public GestureLoginViewClickA(GestureLoginActivity_ViewBinding binding, GestureLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
