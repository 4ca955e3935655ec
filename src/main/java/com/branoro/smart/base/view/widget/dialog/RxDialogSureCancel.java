/*
 * Always shows both buttons, and gives cancel a default text after the base constructor; setCancel
 * can replace it later.
 */
package com.branoro.smart.base.view.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * Alert with a title, a message, a sure and a cancel button.
 */
public class RxDialogSureCancel extends RxDialogAlert<RxDialogSureCancel> {

    public RxDialogSureCancel(Context context) {
        super(context);
        // The text is set here rather than in updateButtons because the base constructor has
        // already called updateButtons; visibility does not depend on the text.
        mCancelView.setText("Cancel");
    }

    /**
     * Both buttons always show here.
     */
    @Override
    public void updateButtons() {
        mCancelView.setVisibility(View.VISIBLE);
        mButtonDivider.setVisibility(View.VISIBLE);
    }
}
