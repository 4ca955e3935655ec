/*
 * Checks the engineering mode password on confirm, and the dialog's modeType chooses which fixed
 * literal the text must match. In engineering mode a match closes the dialog and reports success.
 * In the other mode a match also flips the stored "gray_control" preference. A mismatch shows the
 * error label, keeps the dialog open and reports failure.
 */
package app.ui.dialog.verify;

import android.text.TextUtils;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;

import app.resources2.AppResources;
import app.base.utils.SharedPrefs;

public class EngModePswConfirmListener implements View.OnClickListener {

    public final EngModePswVerifyDialog dialog;

    public EngModePswConfirmListener(final EngModePswVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // With no callback set, the click is ignored entirely.
        if (dialog.mVerifyCallback != null) {
            // The field text is never cleared here, so after a failure the user can correct it in
            // place.
            final String inputContent = dialog.mPswEditText.getText().toString();
            if (dialog.modeType == EngModePswVerifyDialog.ModeType.engineeringMode) {
                if (TextUtils.equals(inputContent, "69608")) {
                    // Dismissed before the success callback, so the callback runs with the dialog
                    // already closed.
                    dialog.dismiss();
                    dialog.mVerifyCallback.verifySuccess();
                } else {
                    dialog.mErrorLabel.setText(AppResources.string.engineering_input_edit_tip);
                    dialog.mErrorLabel.setVisibility(View.VISIBLE);
                    // The dialog stays open, and the error label stays until the text change
                    // listener hides it.
                    dialog.mVerifyCallback.verifyFailure();
                }
            } else {
                if (TextUtils.equals(inputContent, "69609")) {
                    // toggle the gray control flag between 0 and 1
                    final int grayControl = (Integer) SharedPrefs.get(dialog.mContext, "gray_control", 0);
                    // A stored 1 becomes 0, while 0, a missing key (default 0) or any other value
                    // such as 2 becomes 1.
                    SharedPrefs.put(dialog.mContext, "gray_control", grayControl == 1 ? 0 : 1);
                    dialog.dismiss();
                    dialog.mVerifyCallback.verifySuccess();
                } else {
                    dialog.mErrorLabel.setText(AppResources.string.engineering_input_edit_tip);
                    dialog.mErrorLabel.setVisibility(View.VISIBLE);
                    dialog.mVerifyCallback.verifyFailure();
                }
            }
        }
    }
}
