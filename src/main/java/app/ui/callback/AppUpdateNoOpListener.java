/*
 * Update-dialog click handler that ignores the click and changes nothing in the dialog or
 * activity. The activity reference is stored, but this method does not use it.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

public class AppUpdateNoOpListener implements SHAppUpdateDialog.OnClickListener{
    public final AboutUsActivity activity;

    public AppUpdateNoOpListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {}
}
