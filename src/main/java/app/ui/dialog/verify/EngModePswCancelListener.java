/*
 * Handles the cancel button of the engineering mode dialog: it only closes the dialog, with no
 * callback and no clearing of the field.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;

public class EngModePswCancelListener implements View.OnClickListener {

    public final EngModePswVerifyDialog dialog;

    public EngModePswCancelListener(final EngModePswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
