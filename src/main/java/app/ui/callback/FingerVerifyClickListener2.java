/*
 * Passes debounced clicks on FingerVerifyActivity views to the activity's onClick. It is a
 * ButterKnife DebouncingOnClickListener, so rapid repeat taps are filtered before doClick runs.
 */
package app.ui.callback;

import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;
import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 方法绑定
 *
 */
public class FingerVerifyClickListener2 extends DebouncingOnClickListener {
    public final FingerVerifyActivity_ViewBinding binding;
    public final FingerVerifyActivity activity;
    public FingerVerifyClickListener2(FingerVerifyActivity_ViewBinding binding, FingerVerifyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        // The view is forwarded as received, so the activity can tell which bound view was tapped.
        activity.onClick(view);
    }




}
