/*
 * Installed as the focus listener of the field inside EditClearFinishView. The view's own
 * mOnFocusChangeListener is called from here after the visibility changes, so outside code still
 * sees every focus change.
 */
package app.config.uikit.widget;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.widget.EditClearFinishView;

/**
 * Shows the clear icon, finish button and limit hint of an EditClearFinishView while its field has
 * focus, hides them when it loses it, then hands the change on to the view's own listener.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    public final EditClearFinishView view;

    public FocusChangeListener(EditClearFinishView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the clear icon shows even for an empty field; TextWatcherListener hides it
        // again at the next text change.
        view.ClearImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        view.btnFinish.setVisibility(hasFocus && view.showBtnFinish ? View.VISIBLE : View.GONE);
        view.tvLimitHint.setVisibility(hasFocus && view.isNeedShowLimitHint ? View.VISIBLE : View.GONE);
        if (view.mOnFocusChangeListener != null) {
            view.mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
