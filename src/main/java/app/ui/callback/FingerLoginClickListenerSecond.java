/*
 * Debounced click listener that hands a click on the fingerprint login screen to the activity's
 * onClick, where the clicked view decides the action. Rapid repeat clicks are dropped by the base
 * class before doClick.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class FingerLoginClickListenerSecond extends DebouncingOnClickListener {
    public final FingerLoginActivity_ViewBinding binding;
    public final FingerLoginActivity activity;

    public FingerLoginClickListenerSecond(FingerLoginActivity_ViewBinding binding, FingerLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
