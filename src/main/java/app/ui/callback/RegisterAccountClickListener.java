/*
 * Debounced click listener that forwards clicks on the account registration screen to the
 * activity's onClick, which decides what to do from the view it is given. Repeated fast taps are
 * filtered by the base class first.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;
import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class RegisterAccountClickListener extends DebouncingOnClickListener {
    public final RegisterAccountActivity_ViewBinding binding;
    public final RegisterAccountActivity activity;

    public RegisterAccountClickListener(RegisterAccountActivity_ViewBinding binding, RegisterAccountActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
