/*
 * ButterKnife debounced click listener that passes a clicked login-screen view to the activity's
 * single onClick handler.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class LoginBindingClickFour extends DebouncingOnClickListener {
    public final LoginActivity_ViewBinding viewBinding;
    public final LoginActivity activity;

    public LoginBindingClickFour(LoginActivity_ViewBinding viewBinding, LoginActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks that come before the base class re-enables itself are dropped, so a quick double
        // tap calls onClick only once.
        activity.onClick(view);
    }
}
