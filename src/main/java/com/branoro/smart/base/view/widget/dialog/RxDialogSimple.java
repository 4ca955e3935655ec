/*
 * The cancel button and its divider follow the cancel text: empty text hides both, and any text
 * set through setCancel shows both.
 */
package com.branoro.smart.base.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Alert with a title, a message and a sure button; a cancel button too once it has a text.
 */
public class RxDialogSimple extends RxDialogAlert<RxDialogSimple> {

    public RxDialogSimple(Context context) {
        super(context);
    }

    /**
     * A button shows only with a text.
     */
    @Override
    public void updateButtons() {
        // The check reads the view's current text, so setCancel("") hides the button again.
        boolean hasCancel = !TextUtils.isEmpty(mCancelView.getText());
        mCancelView.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }
}
