/*
 * Handles the cancel button of an app update dialog: it closes the dialog first, then forwards the
 * click to the dialog's own cancel listener, if one is set.
 */
package app.ui.dialog.verify;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

public class AppUpdateCancelListener implements View.OnClickListener {

    public final SHAppUpdateDialog dialog;

    public AppUpdateCancelListener(final SHAppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // With no listener set, the click only closes the dialog.
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v, dialog);
        }
    }
}
