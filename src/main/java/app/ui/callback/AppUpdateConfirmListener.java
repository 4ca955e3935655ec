/*
 * Update-dialog click handler that, on any click, hands the stored download address to the
 * activity so it starts updating the application.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

public class AppUpdateConfirmListener implements SHAppUpdateDialog.OnClickListener{
    public final AboutUsActivity activity;
    public final String updateUrl;

    public AppUpdateConfirmListener(AboutUsActivity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        // The address is captured at construction, so a changed address needs a new listener.
        activity.startUpdateApplication(updateUrl);
    }
}
