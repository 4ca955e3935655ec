/*
 * Keeps a single-button layout by hiding cancel and its divider on every update, so setCancel
 * changes the text but never shows the button.
 */
package com.branoro.smart.base.view.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * Alert with a title, a message and one sure button.
 */
public class RxDialogSure extends RxDialogAlert<RxDialogSure> {

    public RxDialogSure(Context context) {
        super(context);
    }

    /**
     * This dialog has only the sure button.
     */
    @Override
    public void updateButtons() {
        mCancelView.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
    }
}
