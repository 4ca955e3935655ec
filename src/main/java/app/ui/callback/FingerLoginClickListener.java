/*
 * Debounced click listener that forwards a click on the fingerprint login screen to the activity's
 * onClick, which chooses the action from the view it is given. The DebouncingOnClickListener base
 * drops rapid repeat clicks before doClick runs.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity;
import com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class FingerLoginClickListener extends DebouncingOnClickListener {
    public final FingerLoginActivity_ViewBinding binding;
    public final FingerLoginActivity activity;

    public FingerLoginClickListener(FingerLoginActivity_ViewBinding binding, FingerLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
