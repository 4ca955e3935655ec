/*
 * Sends each accepted click to SecuritySetActivity.onClick so the activity handles it by view. The
 * ButterKnife base class suppresses rapid repeat taps before forwarding.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity;
import com.branoro.smart.smarthomelib.view.activity.SecuritySetActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class SecuritySetViewClickE extends DebouncingOnClickListener {

    public final SecuritySetActivity_ViewBinding binding;

    public final SecuritySetActivity activity;

    public SecuritySetViewClickE(SecuritySetActivity_ViewBinding binding, SecuritySetActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
